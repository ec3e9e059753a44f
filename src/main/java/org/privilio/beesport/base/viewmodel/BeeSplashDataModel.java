/*
 * Data holder for splash settings: every field is a boxed type with no initializer, so a value
 * never set reads back as null, and callers unboxing getDuration, getInterval or getNotNeedShow
 * into primitives must check for null first.
 */
package org.privilio.beesport.base.viewmodel;

import org.privilio.beesport.base.model.BaseModel;

public class BeeSplashDataModel extends BaseModel{
    /**
     * untilTime is kept as a string; nothing here parses or checks its format.
     */
    private String untilTime;
    private String splashImageUrl;
    /**
     * Boolean rather than boolean, so three states are possible: true, false, and null when unset.
     */
    private Boolean notNeedShow;

    private Integer duration;

    private Integer interval;

    private Integer version;

    private Boolean needGotoActivity;

    private String activityUrl;

    private Long localTime;

    public String getUntilTime() {
        return untilTime;
    }

    public void setUntilTime(String untilTime) {
        this.untilTime = untilTime;
    }

    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public void setSplashImageUrl(String splashImageUrl) {
        this.splashImageUrl = splashImageUrl;
    }

    public Boolean getNotNeedShow() {
        return notNeedShow;
    }

    public void setNotNeedShow(Boolean notNeedShow) {
        this.notNeedShow = notNeedShow;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Boolean getNeedGotoActivity() {
        return needGotoActivity;
    }

    public void setNeedGotoActivity(Boolean needGotoActivity) {
        this.needGotoActivity = needGotoActivity;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public Long getLocalTime() {
        return localTime;
    }

    /**
     * The parameter is named startTime but is stored as localTime, the same value getLocalTime
     * returns.
     */
    public void setLocalTime(Long startTime) {
        this.localTime = startTime;
    }
}
