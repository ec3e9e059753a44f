/*
 * Holds the figures for one indexed segment of a run: segment time, distance, accumulated time,
 * climb, steps, a record timestamp, calorie and a finished flag. It also stores a segment key, an
 * altitude difference, an average heart rate, a cadence, a speed and a stride length. All values
 * are set one by one through setters that store them as given, with no range checks, so the
 * segment figures and the accumulated time can disagree if set inconsistently. Numeric fields
 * default to zero and the flag to false.
 */
package org.privilio.beesport.sport.model.api;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeRunningApiKmData extends BaseModel implements ApiSerializable {
    /**
     * 下标
     */
    private int index;
    /**
     * 单位公里时间
     */
    private int timeSeconds;
    /**
     * 距离
     */
    private int distance;
    /**
     * 累计运动时间
     */
    private int accumulativeSeconds;
    /**
     * 爬升
     */
    private float climb;
    /**
     * 步数
     */
    private int steps;
    /**
     * 记录时间戳
     */
    private double recordTime;
    /**
     * 耗能
     */
    private float calorie;


    /**
     * A fresh instance reports false. The value is written through setIsFinished and read through
     * isFinished.
     */
    private boolean isFinished;
    /**
     * 公里标记, 海拔差, 平均心率, 步频, 配速速度, 步幅
     */
    private float kmKey;
    /**
     * The combined comment above labels six fields in declaration order: kmKey first, then
     * altitudeDifference, averageHeartRate, cadence, speed and strideLength. altitudeDifference
     * and strideLength are doubles, while kmKey, cadence and speed are floats.
     */
    private double altitudeDifference;
    private int averageHeartRate;
    private float cadence;
    private float speed;
    private double strideLength;

    public int getIndex() {
        return index;
    }

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public int getDistance() {
        return distance;
    }

    public int getAccumulativeSeconds() {
        return accumulativeSeconds;
    }

    public int getSteps() {
        return steps;
    }

    public double getRecordTime() {
        return recordTime;
    }

    public float getCalorie() {
        return calorie;
    }

    public float getClimb() {
        return climb;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setAccumulativeSeconds(int accumulativeSeconds) {
        this.accumulativeSeconds = accumulativeSeconds;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setRecordTime(double recordTime) {
        this.recordTime = recordTime;
    }

    /**
     * calorie is a float here, but BeeRunningApiPersonalData keeps calorie as an int. Copying a
     * value from here into that class needs an explicit cast, which drops the fraction; for
     * example, 12.8 becomes 12.
     */
    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setClimb(float climb) {
        this.climb = climb;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public void setKmKey(float kmKey) {
        this.kmKey = kmKey;
    }

    public void setAltitudeDifference(double altitudeDifference) {
        this.altitudeDifference = altitudeDifference;
    }

    public void setAverageHeartRate(int averageHeartRate) {
        this.averageHeartRate = averageHeartRate;
    }

    public void setCadence(float cadence) {
        this.cadence = cadence;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStrideLength(double strideLength) {
        this.strideLength = strideLength;
    }
}
