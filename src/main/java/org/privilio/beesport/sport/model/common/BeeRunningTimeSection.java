/*
 * Records one fixed-duration time section of a run. It holds the nominal length in seconds, index
 * and finished flag, plus measured values: actual seconds, distance, position, climb, stride,
 * steps, cadence, speed and record time. Subclass constructors set timeSeconds from
 * RunningTimeSection constants, and isTenSecondsSection and isMinuteSection compare it against
 * those same constants.
 */
package org.privilio.beesport.sport.model.common;

import java.util.Date;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.sport.constant.RunningTimeSection;

public class BeeRunningTimeSection extends BaseModel {

    public static final int SECONDS_PER_HOUR = 3600;

    /**
     * The nominal section length, 0 until a subclass constructor or setTimeSeconds sets it.
     */
    private int timeSeconds;
    private boolean isFinished;
    /**
     * Unlike in the distance section, distance here is a measured double, and actualSeconds holds
     * the measured duration alongside the nominal timeSeconds.
     */
    private double distance;
    private int index;

    private double actualSeconds;
    /**
     * Latitude and longitude are kept for each section; the distance section has no position
     * fields.
     */
    private double latitude;
    private double longitude;
    private double climb;
    private double stride;
    private int stepNum;
    /**
     * Cadence is an int here, while the distance section stores it as a float.
     */
    private int cadence;
    private double speed;

    private Date recordTime;

    public double getActualSeconds() {
        return actualSeconds;
    }

    public void setActualSeconds(double actualSeconds) {
        this.actualSeconds = actualSeconds;
    }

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

    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }


    public int getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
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
     * The two checks are independent equality tests; a section given some other value through
     * setTimeSeconds satisfies neither.
     */
    public boolean isTenSecondsSection() {
        return timeSeconds == RunningTimeSection.BeeRunningTimeSectionType_10S.seconds;
    }

    public boolean isMinuteSection() {
        return timeSeconds == RunningTimeSection.BeeRunningTimeSectionType_60S.seconds;
    }

}
