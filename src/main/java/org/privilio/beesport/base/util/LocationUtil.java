package org.privilio.beesport.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.model.measure.Measure;

/**
 * 当前位置。 getLocation starts listening to the network provider so later calls get a fresher
 * fix; stopLocation ends that.
 */
public class LocationUtil {

    private static LocationListener listener;

    public static boolean isGpsEnabled() {
        return getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens the system location settings; the activity sees the return in onActivityResult.
     */
    public static void openGpsSettings(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
    }

    /**
     * The last known position as a Measure: latitude in lower, longitude in upper. Null when no
     * position is known yet or the location permission is missing.
     */
    public static Measure getLocation() {
        LocationManager manager = getLocationManager();
        try {
            startListening(manager);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                return null;
            }
            Measure measure = new Measure();
            measure.setLower(location.getLatitude());
            measure.setUpper(location.getLongitude());
            return measure;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static synchronized void stopLocation() {
        if (listener != null) {
            getLocationManager().removeUpdates(listener);
            listener = null;
        }
    }

    private static synchronized void startListening(LocationManager manager) {
        if (listener == null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000L, 0f, listener, Looper.getMainLooper());
        }
    }

    private static LocationManager getLocationManager() {
        return (LocationManager) AppConfig.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
