// Stand-in for Google Maps' GoogleMap (the real renderer can't run here). It draws no tiles: its
// view lists, as plain text lines, the camera's target and each marker's title and position.
// Holding the view holds the point under its centre, the camera's target.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private OnMapLongClickListener longClickListener;

    GoogleMap(TextView view) {
        this.view = view;
        view.setOnLongClickListener(v -> {
            if (longClickListener == null) {
                return false;
            }
            longClickListener.onMapLongClick(target);
            return true;
        });
        show();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void clear() {
        markers.clear();
        show();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        show();
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    private void show() {
        StringBuilder text = new StringBuilder("camera: " + place(target));
        for (MarkerOptions marker : markers) {
            text.append('\n').append(marker.getTitle()).append(": ").append(place(marker.getPosition()));
        }
        view.setText(text);
    }

    private static String place(LatLng point) {
        return point.latitude + "," + point.longitude;
    }
}
