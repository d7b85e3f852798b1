// Stand-in for play-services-location's LocationCallback: receives updates from FusedLocationProviderClient.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
