/*
 * Groups one activity's track for transfer: the activity id, start time as double seconds, total
 * time and distance, best, average and worst pace, an ordered list of location points, and a list
 * of feed entries. The pace and total figures are stored as given and are not computed from the
 * points, so they stay as set even if the point list changes.
 */
package org.privilio.beesport.sport.model.api;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeRunningApiLocationCollection extends BaseModel {
    private long activityId;
    private double startTime;
    private int timeSeconds;
    private int distance;
    private int bestPace;
    private int averagePace;
    private int worstPace;
    /**
     * Both lists are held by reference. getPoints and getFeed return the stored list itself, so
     * callers that modify it change this object. Either list is null until assigned.
     */
    private List<BeeRunningApiLocationPoint> points;
    private List<BeeRunningApiFeed> feed;

    public List<BeeRunningApiFeed> getFeed() {
        return feed;
    }

    public long getActivityId() {
        return activityId;
    }

    public double getStartTime() {
        return startTime;
    }

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public int getDistance() {
        return distance;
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

    public List<BeeRunningApiLocationPoint> getPoints() {
        return points;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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

    public void setPoints(List<BeeRunningApiLocationPoint> points) {
        this.points = points;
    }
}
