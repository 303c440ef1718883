/*
 * Checks both map screens through the map fragment's view, a TextView whose text has a "camera:
 * lat,lon" line followed by one "title: lat,lon" line per marker. hold moves the camera to a point
 * and long-clicks that view, and the map reports the camera's target as the held point. The tests
 * cover the single marker that MapsActivity draws from its intent extras and the 5 km search in
 * MapsActivity2.
 */
package version.v.mccustoms.Tremo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    private static SupportMapFragment map(FragmentActivity screen) {
        return (SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map);
    }

    private static String shown(FragmentActivity screen) {
        return ((TextView) map(screen).getView()).getText().toString();
    }

    /**
     * After setup the map already exists, so getMapAsync runs the camera move at once, before the
     * long click.
     */
    private static void hold(FragmentActivity screen, double lat, double lon) {
        map(screen).getMapAsync(googleMap -> googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon))));
        map(screen).getView().performLongClick();
    }

    @Test
    public void showsMarkerAtStoredCoordinates() {
        Intent place = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class).putExtra("lat", "6.9271").putExtra("lon", "79.8612");
        MapsActivity screen = Robolectric.buildActivity(MapsActivity.class, place).setup().get();
        // The coordinates appear as parsed doubles, and the marker title is "Saved Location".
        assertEquals("camera: 6.9271,79.8612\nSaved Location: 6.9271,79.8612", shown(screen));
    }

    @Test
    public void holdingMarksOnlyPlacesWithinFiveKm() {
        database db = new database(RuntimeEnvironment.getApplication());
        // insertDATA takes name, address, photo, longitude, then latitude: Fort is shown as
        // 6.9344,79.8437.
        db.insertDATA("Fort", "Colombo", "Not Include", "79.8437", "6.9344");
        db.insertDATA("Park", "Colombo", "Not Include", "79.8612", "6.9147");
        db.insertDATA("Lake", "Kandy", "Not Include", "80.6337", "7.2906");
        MapsActivity2 screen = Robolectric.buildActivity(MapsActivity2.class).setup().get();

        hold(screen, 6.9271, 79.8612);
        // Fort (about 2.1 km away) and Park (about 1.4 km) are marked in row order; Lake in Kandy,
        // about 94 km away, is left out.
        assertEquals("camera: 6.9271,79.8612\nFort: 6.9344,79.8437\nPark: 6.9147,79.8612", shown(screen));
        // No toast is shown when at least one place was found.
        assertEquals(0, ShadowToast.shownToastCount());

        hold(screen, 0, 0);
        // Every row lies thousands of km from 0,0, so only the camera line remains and the "5 km"
        // toast is shown.
        assertEquals("camera: 0.0,0.0", shown(screen));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("5 km"));
    }
}
