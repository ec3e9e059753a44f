package org.privilio.beesport.sport.service.location;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;

public class GpsPointCorrector {
    private double latitude;

    private double longitude;

    private long timestamp;

    /**
     * Starts at -1, which is outside the range of any real accuracy radius, so it cannot be
     * mistaken for a reading.
     */
    private float accuracy = -1;

    static {
        fixHelper.fixfunc(new int[]{1843, 1844});
        // SDK_INT is never zero or below on a device, so this branch does not run.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private native void updateFix(double lat, double lon, long timestamp, float accuracy);

    public native BeeSportGpsLocationModel correct(BeeSportGpsLocationModel location);
}
