/*
 * Shows a map on which the user picks a delivery point, then hands that point back to the order
 * screen. Setup runs once location permission is held, either in onCreateView or after the
 * permission result. It starts three sources that all write the shared wayLatitude and
 * wayLongitude: the fused provider's last known fix, periodic updates when there is no last fix,
 * and map taps. Only the last fix and taps also fill the address text. Saving posts the point and
 * address to the CompleteOrderViewModel owned by orderFragment and goes back, so setOrderFragment
 * must be called first.
 */
package com.calvalin.skyfood.ui.fragments.complete_order;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvalin.skyfood.R;
import com.calvalin.skyfood.ui.MainActivity;
import com.calvalin.skyfood.utils.Constants;
import com.calvalin.skyfood.utils.location.GpsUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;

public class LocationFragment extends Fragment implements OnMapReadyCallback {

    private static final String TAG = "LocationFragment";

    /**
     * Its text is read on save, so it holds whatever the last successful geocode wrote, or the
     * layout's initial text.
     */
    @BindView(R.id.tvAddress)
    TextView tvCurrentLocation;

    private CompleteOrderFragment orderFragment;
    /**
     * Null until onMapReady, which follows getMapAsync in a granted-permission path; the location
     * code checks it before adding markers.
     */
    private GoogleMap map;

    private FusedLocationProviderClient mFusedLocationClient;

    private Geocoder geocoder;
    private MarkerOptions markerOptions;

    /**
     * Both start at 0.0 and are overwritten by each fix or tap; if neither arrives before save,
     * the saved point is latitude 0.0, longitude 0.0.
     */
    private double wayLatitude = 0.0, wayLongitude = 0.0;
    private String currentLocation;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private MainActivity parentActivity;
    private SupportMapFragment mapFragment;

    public void setOrderFragment(CompleteOrderFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pick_location, container, false);
        ButterKnife.bind(this, view);

        // The host must be a MainActivity; any other activity makes this cast throw.
        parentActivity = (MainActivity) getActivity();
        // The map is a child fragment of this layout, so it is found through the child fragment
        // manager after inflation.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        // Setup runs only when fine or coarse permission is already held. Otherwise both are
        // requested with Constants.LOCATION_REQUEST, and onRequestPermissionsResult repeats the
        // same setup.
        if (ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.LOCATION_REQUEST);
        } else {

            mapFragment.getMapAsync(this);

            markerOptions = new MarkerOptions();
            geocoder = new Geocoder(getContext());

            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(parentActivity);

            new GpsUtils(parentActivity).turnGPSOn(b -> {
            });
            locationRequest = LocationRequest.create();
            // High accuracy, with updates requested every 10 s and accepted at most once per 5 s
            // even when fixes come faster.
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10 * 1000); // 10 seconds
            locationRequest.setFastestInterval(5 * 1000); // 5 seconds


            // Each update moves the stored point and adds a marker without clearing old ones, so
            // markers pile up until a tap clears the map; the address text is not refreshed here.
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            wayLatitude = location.getLatitude();
                            wayLongitude = location.getLongitude();
                            if (map != null) map.addMarker(markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude())));
                        }
                    }
                }
            };

            // Called last because getLocation may need locationRequest and locationCallback when
            // there is no last fix.
            getLocation();
        }
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // The my-location layer needs location permission, which holds here because getMapAsync
        // runs only after the permission check passes.
        map.setMyLocationEnabled(true);

        // A tap always clears the map and moves the marker and the stored point. The address
        // changes only when geocoding returns one.
        map.setOnMapClickListener(latLng -> {
            wayLatitude = latLng.latitude;
            wayLongitude = latLng.longitude;
            List<Address> list = null;
            try {
                // Asks for at most one result; an IOException, such as when the geocoding service
                // cannot be reached, leaves list null and the address unchanged.
                list = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (list != null && list.size() != 0) {
                currentLocation = list.get(0).getAddressLine(0);
                tvCurrentLocation.setText(currentLocation);
            }
            // Clearing first removes earlier markers, including those from location updates, so
            // only the tapped point stays marked.
            map.clear();
            map.addMarker(markerOptions.position(latLng));

        });
    }

    private void getLocation() {

        // Tied to parentActivity, the listener runs on the main thread and is dropped when that
        // activity stops.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(parentActivity, location -> {

            if (location != null) {
                wayLatitude = location.getLatitude();
                wayLongitude = location.getLongitude();

                // the map may not be ready yet: the point is kept and the marker waits for a tap
                if (map != null) {
                    map.addMarker(markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude())));
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()), 13f));

                    // This second animation starts right after the first, so the camera ends on
                    // the fix at zoom 17, bearing 90 and tilt 40.
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(new LatLng(location.getLatitude(), location.getLongitude()))
                            .zoom(17)
                            .bearing(90)
                            .tilt(40)
                            .build();

                    map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                List<Address> list = null;
                try {
                    list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (list != null && !list.isEmpty()) {
                    if (list.get(0) != null) {
                        currentLocation = list.get(0).getAddressLine(0);
                        tvCurrentLocation.setText(currentLocation);
                    }
                }
            } else {

                // requestLocationUpdates requires the permission; if both permissions are gone by
                // now, no updates are requested and the point stays as it was.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // A null looper delivers updates on the current thread's looper, here the main
                // one; they continue until onDestroyView removes the callback.
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The client is created only in a granted path, together with locationCallback, so a
        // non-null client means there is a callback to remove.
        if (mFusedLocationClient != null) mFusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        // Built on orderFragment, this returns the same ViewModel instance the order screen holds,
        // not one scoped to this fragment.
        CompleteOrderViewModel orderViewModel = new ViewModelProvider(orderFragment).get(CompleteOrderViewModel.class);
        Location location = new Location("");
        location.setLatitude(wayLatitude);
        location.setLongitude(wayLongitude);
        // the picked address text is carried in the provider field
        location.setProvider(tvCurrentLocation.getText().toString().trim());
        orderViewModel.getLocation(location);
        // Returns to the previous screen, where the posted Location waits in the ViewModel's
        // LiveData.
        parentActivity.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.LOCATION_REQUEST) {
            // Either entry granted (fine, or coarse alone) runs the setup, which mirrors
            // onCreateView.
            if (grantResults.length > 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                mapFragment.getMapAsync(this);

                geocoder = new Geocoder(getContext());
                markerOptions = new MarkerOptions();
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(parentActivity);

                new GpsUtils(parentActivity).turnGPSOn(b -> {
                });
                locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(10 * 1000); // 10 seconds
                locationRequest.setFastestInterval(5 * 1000); // 5 seconds


                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        if (locationResult == null) {
                            return;
                        }
                        for (Location location : locationResult.getLocations()) {
                            if (location != null) {
                                wayLatitude = location.getLatitude();
                                wayLongitude = location.getLongitude();
                                if (map != null) map.addMarker(markerOptions.position(new LatLng(location.getLatitude(), location.getLongitude())));
                            }
                        }
                    }
                };

                getLocation();
            }
        }
    }
}
