/*
 * Exercises the search menu's buttons, the name search list with its rows and map button, and
 * database.deletedat. Each test inserts its own rows through the db field. The started helper
 * reads and removes the next started intent, so consecutive checks each see one click's result.
 */
package version.v.mccustoms.Tremo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Built on the Robolectric application, the same context the screens under test use, so rows
     * inserted here are what they read.
     */
    private final database db = new database(RuntimeEnvironment.getApplication());

    private static String started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void searchMenuButtons() {
        search_man menu = Robolectric.buildActivity(search_man.class).setup().get();
        // button20 opens search and button19 opens the nearby map, MapsActivity2.
        menu.findViewById(R.id.button20).performClick();
        assertEquals(search.class.getName(), started(menu));
        menu.findViewById(R.id.button19).performClick();
        assertEquals(MapsActivity2.class.getName(), started(menu));

        menu.findViewById(R.id.imageButton).performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The neutral button closes the info dialog; the looper has to run before isShowing turns
        // false.
        info.getButton(Dialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(info.isShowing());

        menu.findViewById(R.id.button21).performClick();
        assertEquals(MainActivity.class.getName(), started(menu));
        // button21 both opens MainActivity and finishes the menu.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void listsPlacesByNamePrefixAndOpensTheMap() throws Exception {
        // A real JPEG in the app's files folder, so Home's row has a loadable picture while
        // hostel's "Not Include" does not.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "home.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        db.insertDATA("Home", "1 Main St", photo.getPath(), "79.86", "6.92");
        db.insertDATA("Office", "2 High St", "Not Include", "80.63", "7.29");
        db.insertDATA("hostel", "3 Lake Rd", "Not Include", "80.22", "6.05");

        search screen = Robolectric.buildActivity(search.class).setup().get();
        ((EditText) screen.findViewById(R.id.editText2)).setText("ho");
        ListView list = screen.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());

        // Rows come back in insertion order: Home first, then hostel.
        View home = adapter.getView(0, null, list);
        assertEquals("Home", ((TextView) home.findViewById(R.id.textview12)).getText().toString());
        assertEquals("1 Main St", ((TextView) home.findViewById(R.id.textView11)).getText().toString());
        // A row whose pic_loc names a file gets that picture rather than the nopic drawable, which
        // hostel shows instead.
        assertNotEquals(R.drawable.nopic, shadowOf(((ImageView) home.findViewById(R.id.imageView3)).getDrawable()).getCreatedFromResId());
        View hostel = adapter.getView(1, null, list);
        assertEquals("hostel", ((TextView) hostel.findViewById(R.id.textview12)).getText().toString());
        assertEquals(R.drawable.nopic, shadowOf(((ImageView) hostel.findViewById(R.id.imageView3)).getDrawable()).getCreatedFromResId());

        // The row's map button passes the stored latitude and longitude strings unchanged as the
        // "lat" and "lon" extras that MapsActivity parses.
        hostel.findViewById(R.id.button8).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("6.05", map.getStringExtra("lat"));
        assertEquals("80.22", map.getStringExtra("lon"));
    }

    @Test
    public void deletedatRemovesOnlyThatRow() {
        db.insertDATA("Home", "1 Main St", "Not Include", "79.86", "6.92");
        db.insertDATA("Office", "2 High St", "Not Include", "80.63", "7.29");
        Cursor rows = db.getAllData("SELECT ID FROM tremoapp WHERE name = 'Home'");
        rows.moveToFirst();
        String id = rows.getString(0);
        rows.close();

        // deletedat returns how many rows it removed: 1 the first time, 0 once that ID is gone.
        // Office is left untouched.
        assertEquals(Integer.valueOf(1), db.deletedat(id));
        assertEquals(Integer.valueOf(0), db.deletedat(id));
        Cursor left = db.getAllData("SELECT name FROM tremoapp");
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("Office", left.getString(0));
        left.close();
    }
}
