/*
 * Holds a run's totals: distance, step count, speed, heart rate, and start and end time, each set
 * and read through its own accessor, plus a list of data points. The list has no setter: the
 * constructor creates it and getDataPoints returns that same list, so callers fill it in place.
 */
package org.privilio.beesport.sport.model.process;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.Date;

public class BeeRunningSummary {
    private double distance; // 运动距离
    private int stepCount; // 步数
    private float speed; // 时速
    private int heartRate; // 心率
    private Date startTime; // 运动开始时间
    private Date endTime; // 运动结束时间
    /**
     * volatile covers only this reference, which is set once; adding to or reading the ArrayList
     * from several threads gets no locking from it.
     */
    private volatile ArrayList<BeeSportDataPoint> dataPoints;

    static {
        fixHelper.fixfunc(new int[]{5562, 5563, 5564, 5565, 5566, 5567, 5568, 5569, 5570, 5571, 5572, 5573, 5574});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeRunningSummary() {
        dataPoints = new ArrayList<>();
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public float getSpeed() {
        return speed;
    }

    public int getStepCount() {
        return stepCount;
    }

    /**
     * Start and end time stay null until they are set.
     */
    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public ArrayList<BeeSportDataPoint> getDataPoints() {
        return dataPoints;
    }
}
