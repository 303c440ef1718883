/*
 * Drives loc_pick under Robolectric against a local HTTP server that answers each geocoding
 * request with "Near " plus the requested coordinates. The gps provider is marked enabled before
 * each test. startWithFix grants location access, builds the screen and feeds it one fix. save
 * types a name, clicks the save button and runs the main looper, and rows reads tremoapp back.
 * Together these cover saving with and without a photo, a photo folder that can't be made,
 * location updates across pause and resume, the empty-name toast, and a permission granted after
 * it was asked for.
 */
package version.v.mccustoms.Tremo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LocPickTest {
    /**
     * Both permissions are granted together and reported together, matching the two results passed
     * to onRequestPermissionsResult.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * A new server is started for every test on a port chosen by the system and stopped in
     * stopGeocoder.
     */
    private HttpServer geocoder;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startGeocoder() throws Exception {
        // Answers every lookup with the coordinates that it was asked for, as the address.
        geocoder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        geocoder.createContext("/maps/api/geocode/json", exchange -> {
            // Takes only the latlng value: a query "latlng=6.9271,79.8612" yields
            // "6.9271,79.8612", so the address becomes "Near 6.9271,79.8612".
            String latlng = exchange.getRequestURI().getQuery().replaceAll(".*latlng=([^&]*).*", "$1");
            byte[] body = ("{\"results\":[{\"formatted_address\":\"Near " + latlng + "\"}],\"status\":\"OK\"}").getBytes(StandardCharsets.UTF_8);
            // The length sent equals the body's byte count, so the exchange ends once the body is
            // written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        geocoder.start();
        // The screen reaches this server through the geocode.host property; the "Near …" address
        // asserted after a fix shows the lookup went there.
        System.setProperty("geocode.host", "http://127.0.0.1:" + geocoder.getAddress().getPort());
        // Enables the provider that sendFix reports fixes on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled("gps", true);
    }

    @After
    public void stopGeocoder() {
        geocoder.stop(0);
    }

    /**
     * Permission is granted before the screen is built, so setup requests updates right away
     * instead of asking for permission as in grantingPermissionStartsUpdates.
     */
    private loc_pick startWithFix() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        loc_pick screen = Robolectric.buildActivity(loc_pick.class).setup().get();
        sendFix(screen, 6.9271, 79.8612);
        return screen;
    }

    /**
     * The address arrives after a network lookup, so the loop sleeps 50 ms and runs the main
     * looper up to 100 times (about 5 s) until the address view has text. If the text never
     * arrives, it returns quietly and the caller's assertions fail.
     */
    private void sendFix(loc_pick screen, double lat, double lon) throws Exception {
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        TextView address = screen.findViewById(R.id.textView9);
        for (int i = 0; i < 100 && address.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Moves to the first row so that column can read it at once; on an empty table getCount still
     * answers 0.
     */
    private Cursor rows() {
        Cursor rows = new database(app).getAllData("SELECT * FROM tremoapp");
        rows.moveToFirst();
        return rows;
    }

    private static String column(Cursor rows, String name) {
        return rows.getString(rows.getColumnIndex(name));
    }

    /**
     * Running the looper lets the dialog or toast that the click posts appear before the caller
     * checks for it.
     */
    private static void save(loc_pick screen, String name) {
        ((EditText) screen.findViewById(R.id.editText)).setText(name);
        screen.findViewById(R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesPlaceWithoutPhotoAndOkOpensMain() throws Exception {
        loc_pick screen = startWithFix();
        assertEquals("6.9271", ((TextView) screen.findViewById(R.id.textView4)).getText().toString());
        assertEquals("Near 6.9271,79.8612", ((TextView) screen.findViewById(R.id.textView9)).getText().toString());

        save(screen, "Home");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Location Saved Successfull", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        Cursor rows = rows();
        assertEquals(1, rows.getCount());
        assertEquals("Home", column(rows, "name"));
        assertEquals("Near 6.9271,79.8612", column(rows, "address"));
        // "Not Include" is what pic_loc holds when no photo was taken.
        assertEquals("Not Include", column(rows, "pic_loc"));
        // The longitude is stored under the column name "longitute".
        assertEquals("79.8612", column(rows, "longitute"));
        assertEquals("6.9271", column(rows, "latitude"));

        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_NEUTRAL).performClick();
        // The neutral button's handler has to run before the started MainActivity intent can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The photo button must ask for ACTION_IMAGE_CAPTURE for a result. The reply is an 8×8 bitmap
     * under the "data" extra.
     */
    private static void takePhoto(loc_pick screen) {
        screen.findViewById(R.id.button2).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
    }

    @Test
    public void savesPhotoAsJpegAtStoredPath() throws Exception {
        loc_pick screen = startWithFix();
        takePhoto(screen);

        save(screen, "Office");
        String path = column(rows(), "pic_loc");
        // Named by date and 24-hour time: yyyyMMddHHmmss.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The file is expected under DCIM/tremo as "Img" plus today's yyyyMMdd and six more digits
        // for the time, ending in .jpg.
        assertTrue(path, path.matches(".*/DCIM/tremo/Img" + today + "\\d{6}\\.jpg"));
        byte[] start = new byte[2];
        try (FileInputStream in = new FileInputStream(new File(path))) {
            assertEquals(2, in.read(start));
        }
        // FF D8 is the JPEG start-of-image marker, so the stored file really holds JPEG data.
        assertEquals((byte) 0xFF, start[0]);
        assertEquals((byte) 0xD8, start[1]);
    }

    @Test
    public void photoThatCannotBeWrittenIsStoredAsNotIncluded() throws Exception {
        loc_pick screen = startWithFix();
        // A plain file where the tremo folder belongs, so the folder can't be made.
        screen.getDisc().getParentFile().mkdirs();
        // getDisc gives the tremo folder's File; creating a plain file under that name must
        // succeed, so nothing stood there before.
        assertTrue(screen.getDisc().createNewFile());
        takePhoto(screen);

        save(screen, "Office");
        // The save still goes through, with pic_loc set to "Not Include" instead of a path.
        assertEquals("Not Include", column(rows(), "pic_loc"));
    }

    @Test
    public void leavingStopsUpdatesAndComingBackRestartsThem() {
        shadowOf(app).grantPermissions(LOCATION);
        ActivityController<loc_pick> screen = Robolectric.buildActivity(loc_pick.class).setup();
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Exactly one request after setup, none after pause and stop, and one again, not two,
        // after restart and resume.
        assertEquals(1, gps.getLocationRequests("gps").size());
        screen.pause().stop();
        assertEquals(0, gps.getLocationRequests("gps").size());
        screen.restart().resume();
        assertEquals(1, gps.getLocationRequests("gps").size());
    }

    @Test
    public void emptyNameIsRefusedWithItsToast() throws Exception {
        loc_pick screen = startWithFix();
        save(screen, "");
        // The empty name shows one toast and writes no row.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Location Name Is Empty", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows().getCount());
    }

    @Test
    public void grantingPermissionStartsUpdates() throws Exception {
        loc_pick screen = Robolectric.buildActivity(loc_pick.class).setup().get();
        // Without permission, setup asks for it with request code 10. The test then grants it and
        // delivers the result itself.
        assertEquals(10, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(LOCATION);
        screen.onRequestPermissionsResult(10, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        sendFix(screen, 51.5074, -0.1278);
        assertEquals("51.5074", ((TextView) screen.findViewById(R.id.textView4)).getText().toString());
        assertEquals("-0.1278", ((TextView) screen.findViewById(R.id.textView3)).getText().toString());
        // Only checks that some address arrived, not its text.
        assertFalse(((TextView) screen.findViewById(R.id.textView9)).getText().toString().isEmpty());
    }
}
