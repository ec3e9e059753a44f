/*
 * Represents one sampled track position: latitude and longitude as doubles, the speed from the
 * previous point, a pace, a first-point flag, a kmIndex and a broken-point flag. Each setter
 * stores its value without validation.
 */
package org.privilio.beesport.sport.model.api;

import org.privilio.beesport.base.model.BaseModel;

public class BeeRunningApiLocationPoint extends BaseModel{
    private double latitude;
    private double longitude;
    private float speedFromLast;
    private int pace;
    private boolean isFirstPoint;
    private int kmIndex;

    /**
     * All flags default to false, so a point counts as neither first nor broken until a setter
     * says so. kmIndex defaults to 0.
     */
    private boolean brokenPoint;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeedFromLast() {
        return speedFromLast;
    }

    public int getPace() {
        return pace;
    }

    public boolean isFirstPoint() {
        return isFirstPoint;
    }

    public int getKmIndex() {
        return kmIndex;
    }

    public boolean getBrokenPoint() {
        return brokenPoint;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSpeedFromLast(float speedFromLast) {
        this.speedFromLast = speedFromLast;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setIsFirstPoint(boolean isFirstPoint) {
        this.isFirstPoint = isFirstPoint;
    }

    public void setKmIndex(int kmIndex) {
        this.kmIndex = kmIndex;
    }

    public void setBrokenPoint(boolean brokenPoint) {
        this.brokenPoint = brokenPoint;
    }
}
