/*
 * Stores one fix as five plain fields with getters and setters. Nothing here checks ranges or
 * links fields, so the values are exactly what the caller set.
 */
package org.privilio.beesport.sport.model.common;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One raw GPS fix as the location service reports it. altitude is meaningful only when
 * hasAltitude is true.
 */
public class BeeSportGpsLocationModel extends BaseModel {
    private double latitude;
    private double longitude;
    /**
     * altitude defaults to 0.0, which is also a valid height, so only hasAltitude tells an unset
     * altitude from sea level.
     */
    private double altitude;
    private boolean hasAltitude;
    /**
     * accuracy is a float, unlike the double coordinates, and it stays 0 until set.
     */
    private float accuracy;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public boolean isHasAltitude() {
        return hasAltitude;
    }

    public void setHasAltitude(boolean hasAltitude) {
        this.hasAltitude = hasAltitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
