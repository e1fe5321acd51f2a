package com.peltabex.mediation.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.support.annotation.Nullable;

/**
 * Reads the device's last known location, where the app may.
 */
public class LocationService {

    /**
     * @return the newest last known location of the device's location providers, or null where
     * the app holds no location permission or no provider knows one
     */
    @Nullable
    public Location getRawLastKnownLocation(@Nullable Activity activity) {
        // && binds tighter than ||. Null comes back without an activity, or where neither
        // permission is granted; either permission is enough.
        if (activity == null
                || !isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && !isGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Compares fix times, so the newest fix wins over a more precise one; on a tie the
            // earlier provider's is kept.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private static boolean isGranted(Activity activity, String permission) {
        return activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
