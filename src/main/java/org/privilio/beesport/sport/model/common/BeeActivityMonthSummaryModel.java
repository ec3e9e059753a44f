package org.privilio.beesport.sport.model.common;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Totals of one month: activity count, distance in meters and the active days (yyyyMMdd).
 * etag is the month list version the server last answered with.
 */
public class BeeActivityMonthSummaryModel extends BaseModel {
    private String month;
    private int activeCount;
    private int distance;
    private List<String> activeDays;
    private String etag;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<String> getActiveDays() {
        return activeDays;
    }

    public void setActiveDays(List<String> activeDays) {
        this.activeDays = activeDays;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }
}
