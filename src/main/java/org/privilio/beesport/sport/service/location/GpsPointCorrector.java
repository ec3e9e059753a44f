package org.privilio.beesport.sport.service.location;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.common.BeeSportConfigModel;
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

    /**
     * A runner moves up to about 3 m a second, so the position known grows that much less sure
     * each second.
     */
    private static final float METRES_PER_SECOND = 3;

    private void updateFix(double lat, double lon, long timestamp, float accuracy) {
        this.latitude = lat;
        this.longitude = lon;
        this.timestamp = timestamp;
        this.accuracy = accuracy;
    }

    /**
     * A fix as sure as the Kalman threshold (m) is taken as it is. A blurred one is weighed
     * against the position known (a Kalman filter): the less sure it is, the less it moves the
     * position, so a fix far off the way with a wide radius is drawn back near it.
     */
    public BeeSportGpsLocationModel correct(BeeSportGpsLocationModel location) {
        long now = System.currentTimeMillis();
        if (accuracy < 0 || location.getAccuracy() <= BeeSportConfigModel.getInstance().getKalmanGpsThres()) {
            updateFix(location.getLatitude(), location.getLongitude(), now, location.getAccuracy());
            return location;
        }
        double variance = accuracy * accuracy + Math.max(0, now - timestamp) / 1000.0 * METRES_PER_SECOND * METRES_PER_SECOND;
        double gain = variance / (variance + location.getAccuracy() * location.getAccuracy());
        updateFix(latitude + gain * (location.getLatitude() - latitude), longitude + gain * (location.getLongitude() - longitude),
                now, (float) Math.sqrt((1 - gain) * variance));
        BeeSportGpsLocationModel corrected = new BeeSportGpsLocationModel();
        corrected.setLatitude(latitude);
        corrected.setLongitude(longitude);
        corrected.setAltitude(location.getAltitude());
        corrected.setHasAltitude(location.isHasAltitude());
        corrected.setAccuracy(location.getAccuracy());
        return corrected;
    }
}
