package com.lordetec.smartcare.tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen that asks for the location permission, keeps the last known fix in mLastLocation
 * (null when there is none or the permission is refused) and then calls connectedLocation().
 * The call is posted after start-up, so whatever the subclass set up in onCreate is ready.
 */
public abstract class MyLocation extends AppCompatActivity {

    private static final int REQUEST_PERMISSION_LOCATION = 5004;

    private static final String[] LOCATION_PERMISSION_LIST = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION
    };

    protected Location mLastLocation;

    public abstract void connectedLocation();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (hasLocationPermission()) {
            getLastLocation();
        } else {
            requestPermissions(LOCATION_PERMISSION_LIST, REQUEST_PERMISSION_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_LOCATION) {
            getLastLocation();
        }
    }

    private boolean hasLocationPermission() {
        return checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // 가장 최근의 위치를 mLastLocation 에 담고 connectedLocation 호출
    private void getLastLocation() {
        if (hasLocationPermission()) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (mLastLocation == null || location.getTime() > mLastLocation.getTime())) {
                    mLastLocation = location;
                }
            }
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connectedLocation();
            }
        });
    }
}
