// Stand-in for play-services-maps' GoogleMap: keeps markers and the camera of a plain map area, and turns taps into LatLngs.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    final List<LatLng> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    // The area view that draws this map, while it exists.
    View view;
    private OnMapClickListener clickListener;

    GoogleMap() {
    }

    /** This plain map draws no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** Adds a marker at the options' position as it is now (later changes to the options don't move it). */
    public void addMarker(MarkerOptions options) {
        markers.add(options.getPosition());
        redraw();
    }

    public void clear() {
        markers.clear();
        redraw();
    }

    /** Moves the camera at once. */
    public void animateCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        redraw();
    }

    // Degrees of latitude/longitude per dp at the camera's zoom (a flat, unprojected scale).
    double degreesPerDp() {
        return 360.0 / (256 * Math.pow(2, camera.zoom));
    }

    /** A tap dx, dy dp away from the area's centre (the camera target) becomes a LatLng for the listener. */
    void tap(float dxDp, float dyDp) {
        double lat = camera.target.latitude - dyDp * degreesPerDp();
        double lng = camera.target.longitude + dxDp * degreesPerDp();
        lat = Math.max(-90, Math.min(90, lat));
        lng = ((lng + 180) % 360 + 360) % 360 - 180;
        if (clickListener != null) clickListener.onMapClick(new LatLng(lat, lng));
    }

    private void redraw() {
        if (view != null) view.invalidate();
    }
}
