/*
 * Records one fixed-length distance section of a run. It holds the section's nominal length, index
 * and finished flag, plus measured values: elapsed seconds, actual distance, climb, stride, steps,
 * cadence, speed, a record time and a time interval. Subclasses set the nominal length: 1000 for
 * the kilometre section and 100 for the hundred-metre one. isKilometersSection and
 * isHundredmetersDegree test it against those constants.
 */
package org.privilio.beesport.sport.model.common;

import java.util.Date;

import org.privilio.beesport.base.model.BaseModel;

public class BeeRunningDistanceSection extends BaseModel {

    public static final int BEE_DISTANCESECTION_100M = 100;
    public static final int BEE_DISTANCESECTION_1000M = 1000;
    /**
     * KILOMETERS has the same value as BEE_DISTANCESECTION_1000M, so the kilometre subclass, which
     * sets its distance to KILOMETERS, passes isKilometersSection.
     */
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int SECONDS_PER_MINUTE = 60;

    public static final int KILOMETERS = 1000;

    private int index;

    /**
     * The nominal section length as a whole number, kept separate from actualDistance, which holds
     * the measured double value.
     */
    private int distance;

    private boolean isFinished;

    private double accumulativeSeconds;
    private double actualDistance;
    private double climb;
    private double stride;
    private int stepNum;
    /**
     * Stored as a float, but the only setter takes an int, so the field always holds a whole
     * number.
     */
    private float cadence;
    private double speed;

    private Date recordTime;

    private double timeIntervals;

    public double getAccumulativeSeconds() {
        return accumulativeSeconds;
    }

    public void setAccumulativeSeconds(double accumulativeSeconds) {
        this.accumulativeSeconds = accumulativeSeconds;
    }

    public double getActualDistance() {
        return actualDistance;
    }

    public void setActualDistance(double actualDistance) {
        this.actualDistance = actualDistance;
    }

    public double getClimb() {
        return climb;
    }

    public void setClimb(double climb) {
        this.climb = climb;
    }

    public double getStride() {
        return stride;
    }

    public void setStride(double stride) {
        this.stride = stride;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public float getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Uses exact int comparison; a section with any other distance, such as the 1000 of the
     * kilometre subclass, returns false.
     */
    public boolean isHundredmetersDegree() {
        return this.distance == BEE_DISTANCESECTION_100M;
    }

    public double getTimeIntervals() {
        return timeIntervals;
    }

    public void setTimeIntervals(double timeIntervals) {
        this.timeIntervals = timeIntervals;
    }

    public boolean isKilometersSection() {
        return BEE_DISTANCESECTION_1000M == this.distance;
    }

}
