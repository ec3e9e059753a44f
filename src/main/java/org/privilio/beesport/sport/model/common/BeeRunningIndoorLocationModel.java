package org.privilio.beesport.sport.model.common;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One indoor sample: the step total so far and, when the device has a barometer, the altitude.
 */
public class BeeRunningIndoorLocationModel extends BaseModel{
    private int totalStep;
    private double altitude;
    private boolean hasAltitude;

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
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
}
