/*
 * Stand-in for the AMap location SDK's AMapLocationClient. The served SDK (location 3.8.0) runs
 * its own providers and never handed on a position given to Android's LocationManager, so this
 * client asks the LocationManager for GPS updates at the option's interval and hands each fix to
 * the listener as an AMapLocation, on the main thread. A fix the system already holds is handed
 * on at start as a cached location (type 9). Without the location permission the listener gets
 * error 12.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;

    private final Context context;

    private AMapLocationClientOption option = new AMapLocationClientOption();

    private AMapLocationListener listener;

    private LocationListener gpsListener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (gpsListener != null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(new AMapLocation(location));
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
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0,
                    gpsListener, Looper.getMainLooper());
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                deliver(new AMapLocation(last, AMapLocation.LOCATION_TYPE_LAST_LOCATION_CACHE));
            }
        } catch (SecurityException e) {
            gpsListener = null;
            deliver(new AMapLocation(ERROR_NO_PERMISSION, "缺少定位权限"));
        }
    }

    public void stopLocation() {
        if (gpsListener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(gpsListener);
            gpsListener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
