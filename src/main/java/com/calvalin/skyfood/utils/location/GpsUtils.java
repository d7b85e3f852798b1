package com.calvalin.skyfood.utils.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reports whether GPS is on; when it is off, opens the system location settings so the user can
 * turn it on.
 */
public class GpsUtils {
    private final Context context;
    private final LocationManager locationManager;

    public GpsUtils(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void turnGPSOn(OnGpsListener onGpsListener) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onGpsListener.gpsStatus(true);
        } else {
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    public interface OnGpsListener {
        void gpsStatus(boolean isGPSEnable);
    }
}
