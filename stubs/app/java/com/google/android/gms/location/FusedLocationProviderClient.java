// Stand-in for play-services-location's FusedLocationProviderClient: works over Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location of the enabled providers, or null when there is none. */
    public Task<Location> getLastLocation() {
        try {
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Requests updates from the enabled providers (GPS only at high accuracy) every interval and
     * passes them to the callback on the looper (the calling thread's when null), never closer
     * together than the fastest interval.
     */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        List<String> providers = new ArrayList<>(locationManager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (request.getPriority() != LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.remove(LocationManager.GPS_PROVIDER);
        }
        // One listener per provider (a listener registered again replaces its first registration);
        // they share the time of the last delivered update.
        long[] lastDelivered = {-1};
        Looper target = looper != null ? looper : Looper.myLooper();
        for (String provider : providers) {
            LocationListener listener = location -> {
                long now = SystemClock.elapsedRealtime();
                if (lastDelivered[0] >= 0 && now - lastDelivered[0] < request.getFastestInterval()) return;
                lastDelivered[0] = now;
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            };
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0f, listener, target);
            listeners.computeIfAbsent(callback, c -> new ArrayList<>()).add(listener);
        }
    }

    /** Stops the updates requested for the callback. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> removed = listeners.remove(callback);
        if (removed != null) for (LocationListener listener : removed) locationManager.removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
