/*
 * Wraps one activity's data and derives summary figures from its personal result on every call,
 * with nothing cached. getSplitCount and getCadence compute from raw values; getAverageStride and
 * getHeartRate return constants; the rest pass a personal-result field straight through.
 */
package org.privilio.beesport.sport.viewmodel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;

public class ActivitySummaryModel {

    /**
     * Every getter that reads data goes through this field and its personal result, so both must
     * be non-null before those getters are called.
     */
    private BeeRunningApiActivityData activityData;
    
    static {
        fixHelper.fixfunc(new int[]{6237, 6238, 6239, 6240, 6241, 6242, 6243, 6244});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    public ActivitySummaryModel(BeeRunningApiActivityData data) {
        this.activityData = data;
    }
    
    /**
     * Integer division keeps only whole thousands: a distance of 2999 gives 2, and anything under
     * 1000 gives 0.
     */
    public int getSplitCount() {
        return activityData.getPersonalResult().getDistance() / 1000;
    }
    
    public int getTimeSeconds() {
        return activityData.getPersonalResult().getTimeSeconds();
    }

    public double getAverageStride() {
        return 0.0f;
    }

    public int getClimbHeight() {
        // The cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
        return (int) activityData.getPersonalResult().getClimb();
    }

    public int getCalories() {
        return activityData.getPersonalResult().getCalorie();
    }

    public int getHeartRate() {
        return 0;
    }

    /**
     * Multiplying before dividing keeps integer precision, and Math.max keeps the divisor at least
     * 1 so zero time cannot divide by zero; 1500 steps over 600 s gives 1500*60/600 = 150.
     */
    public int getCadence() {
        // steps a minute; the stride length is not recorded, so it comes from steps and time
        return activityData.getPersonalResult().getSteps() * 60 / Math.max(1, activityData.getPersonalResult().getTimeSeconds());
    }

    public int getStepCount() {
        return activityData.getPersonalResult().getSteps();
    }
}
