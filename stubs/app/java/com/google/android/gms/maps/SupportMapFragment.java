// Stand-in for play-services-maps' SupportMapFragment: a fragment showing a plain map area for a GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapAreaView view = new MapAreaView(inflater.getContext(), map);
        map.view = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.view = null;
    }

    /** Hands the map over later on the main thread, as the real one does once the map is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Any thread may call this here, unlike the library, which requires the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** Plain background with the markers as red dots; the centre is the camera target. */
    static final class MapAreaView extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private final int touchSlop;
        private float downX, downY;

        MapAreaView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            density = context.getResources().getDisplayMetrics().density;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            setBackgroundColor(Color.rgb(232, 236, 222));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(Color.RED);
            double scale = map.degreesPerDp();
            for (LatLng marker : map.markers) {
                float x = getWidth() / 2f + (float) ((marker.longitude - map.camera.target.longitude) / scale) * density;
                float y = getHeight() / 2f - (float) ((marker.latitude - map.camera.target.latitude) / scale) * density;
                canvas.drawCircle(x, y, 6 * density, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    // Only a tap (no drag) picks a point.
                    if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                        performClick();
                        // Drags neither pan nor zoom the camera here, unlike the library's map,
                        // where gestures move the camera; markers are plain dots, not pins.
                        map.tap((event.getX() - getWidth() / 2f) / density, (event.getY() - getHeight() / 2f) / density);
                    }
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
