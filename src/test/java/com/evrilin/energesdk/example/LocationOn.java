package com.evrilin.energesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * For the start command (`run com.evrilin.energesdk.example.LocationOn`): the phone's state that
 * the energy pages ask for, as a user and a device give it: the app may use the location, GPS is on
 * and has a fix (Xixi wetland, Hangzhou, where the backend stand-in's stations are).
 */
public final class LocationOn {
    private LocationOn() {
    }

    public static void run(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2706);
        fix.setLongitude(120.0806);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        System.out.println("location: allowed, GPS on at 30.2706,120.0806");
    }
}
