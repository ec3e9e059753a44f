/*
 * Holds one user's result for an activity: distance, start and finish times as double seconds, a
 * duration, steps, climb, calorie, start and end coordinates, start altitude, best, average and
 * worst pace, average stride length, and track and analysis URLs. getStartTimeDate and
 * getFinishTimeDate convert the seconds fields to Date objects on each call. Every other accessor
 * returns or stores its field as given.
 */
package org.privilio.beesport.sport.model.api;

import java.util.Date;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeRunningApiPersonalData extends BaseModel implements ApiSerializable {
    private long userId;
    private int distance;
    private double startTime;
    private double finishTime;
    private int timeSeconds;
    private int steps;
    private float climb;
    /**
     * calorie is an int here, while BeeRunningApiKmData keeps a float calorie per segment. Summing
     * those floats into this field needs a cast that drops the fraction.
     */
    private int calorie;
    private double startLatitude;
    private double startLongitude;
    private double startAltitude;
    private double endLatitude;
    private double endLongitude;
    private int bestPace;
    private int averagePace;
    private int worstPace;
    private String trackUrl;
    private String analysisUrl;
    private double averageStrideLength;
    /**
     * Multiplies the seconds by 1000 to get the milliseconds Date expects, and the long cast
     * truncates below one millisecond. For example, startTime 1.0127 gives 1012 ms. An unset value
     * of 0.0 gives the epoch instant. A new Date is built on every call.
     */
    public Date getStartTimeDate(){
        long sdt = (long)(startTime * 1000);
        return new Date(sdt);
    }
    /**
     * Applies the same conversion to finishTime, independently of startTime. Nothing checks that
     * the finish follows the start. timeSeconds is a separately stored field, not derived from
     * finishTime minus startTime, so the two can differ when set apart.
     */
    public Date getFinishTimeDate(){
        long fdt = (long)(finishTime * 1000);
        return new Date(fdt);
    }

    public long getUserId() {
        return userId;
    }

    public int getDistance() {
        return distance;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getFinishTime() {
        return finishTime;
    }

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public int getSteps() {
        return steps;
    }

    public float getClimb() {
        return climb;
    }

    public int getCalorie() {
        return calorie;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public double getStartAltitude() {
        return startAltitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public int getBestPace() {
        return bestPace;
    }

    public int getAveragePace() {
        return averagePace;
    }

    public int getWorstPace() {
        return worstPace;
    }

    public double getAverageStrideLength() {
        return averageStrideLength;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public String getAnalysisUrl() {
        return analysisUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public void setFinishTime(double finishTime) {
        this.finishTime = finishTime;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setClimb(float climb) {
        this.climb = climb;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartAltitude(double startAltitude) {
        this.startAltitude = startAltitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setBestPace(int bestPace) {
        this.bestPace = bestPace;
    }

    public void setAveragePace(int averagePace) {
        this.averagePace = averagePace;
    }

    public void setWorstPace(int worstPace) {
        this.worstPace = worstPace;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public void setAnalysisUrl(String analysisUrl) {
        this.analysisUrl = analysisUrl;
    }
}
