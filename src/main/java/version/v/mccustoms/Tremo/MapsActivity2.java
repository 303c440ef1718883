/*
 * Reuses MapsActivity's onCreate, which loads the map fragment and asks it for the map, but
 * replaces onMapReady. As a result, no intent extras are read and no single marker is drawn. Each
 * long click clears the map, centres the camera on the held point and walks every row of tremoapp.
 * It measures each row's distance with Location.distanceBetween, marks the rows lying at most 5000
 * m away, and shows a toast when none qualify.
 */
package version.v.mccustoms.Tremo;

import android.database.Cursor;
import android.location.Location;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Nearby search on MapsActivity's map: holding a point marks every saved place within 5 km of it.
 */
public class MapsActivity2 extends MapsActivity implements GoogleMap.OnMapLongClickListener {

    /**
     * Set only in onMapReady, the same call that registers the long-click listener, so it is never
     * null when onMapLongClick runs.
     */
    GoogleMap map;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMapLongClickListener(this);
    }

    @Override
    public void onMapLongClick(LatLng point) {
        // Drops the previous hold's markers so that only this search's results stay on the map.
        map.clear();
        map.moveCamera(CameraUpdateFactory.newLatLng(point));
        int found = 0;
        // distanceBetween writes the distance in metres into element 0, so an array of one element
        // is enough.
        float[] distance = new float[1];
        Cursor cursor = new database(this).getAllData("SELECT * FROM tremoapp");
        while (cursor.moveToNext()) {
            double lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("latitude")));
            double lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("longitute")));
            Location.distanceBetween(point.latitude, point.longitude, lat, lon, distance);
            // A place exactly 5000 m away still counts. Holding at 6.9271,79.8612 marks a row at
            // 6.9147,79.8612, about 1.4 km away, but not one at 7.2906,80.6337, about 94 km away.
            if (distance[0] <= 5000) {
                map.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).title(cursor.getString(cursor.getColumnIndex("name"))));
                found++;
            }
        }
        cursor.close();
        // found counts the markers added during this walk, so the toast appears only when the
        // whole table gave none.
        if (found == 0) {
            Toast.makeText(this, "No Saved Location Within 5 km", Toast.LENGTH_LONG).show();
        }
    }
}
