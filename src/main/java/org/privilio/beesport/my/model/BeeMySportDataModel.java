/*
 * Holds the sport totals nested in the home page reply: totalDistance as a double and totalTimes
 * as a long. No unit is stated in the code, and both default to 0.
 */
package org.privilio.beesport.my.model;

import a.does.not.Exists0;

import android.os.Build;

import org.privilio.beesport.base.model.BaseModel;

public class BeeMySportDataModel extends BaseModel {
    private double totalDistance;
    /**
     * A long, so totals above the int range still fit.
     */
    private long totalTimes;

    static {
        // Never runs: SDK_INT is always positive.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public long getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(long totalTimes) {
        this.totalTimes = totalTimes;
    }
}
