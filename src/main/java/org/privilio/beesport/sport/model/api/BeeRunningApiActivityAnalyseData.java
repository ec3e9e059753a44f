/*
 * Holds the analysis result for one activity: user and activity ids, an environment object, a
 * basic-data object, a track URL, and two lists of sections, one of ten-second sections and one of
 * hundred-meter sections. Both lists start as empty ArrayLists, so a fresh instance returns
 * non-null lists until a setter replaces them. Every other field starts as zero or null until its
 * setter is called.
 */
package org.privilio.beesport.sport.model.api;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.sport.model.common.BeeRunningOneHundredMeterSection;
import org.privilio.beesport.sport.model.common.BeeRunningTenSecondsSection;

public class BeeRunningApiActivityAnalyseData extends BaseModel {
    private long userId;
    private long activityId;
    private BeeRunningApiActivityAnalyseEnvData envData;
    private BeeRunningApiActivityAnalyseBasicData basicData;
    private String trackUrl;
    /**
     * The initializer covers construction only: setMyTenSecondSections or setMyAHundredSections
     * can store null, and the matching getter then returns null. The getters hand back the stored
     * list itself, so a caller that adds to it changes this object.
     */
    private List<BeeRunningTenSecondsSection> myTenSecondSections = new ArrayList<>();
    private List<BeeRunningOneHundredMeterSection> myAHundredSections = new ArrayList<>();

    public List<BeeRunningTenSecondsSection> getMyTenSecondSections() {
        return myTenSecondSections;
    }

    public List<BeeRunningOneHundredMeterSection> getMyAHundredSections() {
        return myAHundredSections;
    }


    public void setMyTenSecondSections(List<BeeRunningTenSecondsSection> myTenSecondSections) {
        this.myTenSecondSections = myTenSecondSections;
    }

    public void setMyAHundredSections(List<BeeRunningOneHundredMeterSection> myAHundredSections) {
        this.myAHundredSections = myAHundredSections;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public BeeRunningApiActivityAnalyseEnvData getEnvData() {
        return envData;
    }

    public void setEnvData(BeeRunningApiActivityAnalyseEnvData envData) {
        this.envData = envData;
    }

    public BeeRunningApiActivityAnalyseBasicData getBasicData() {
        return basicData;
    }

    public void setBasicData(BeeRunningApiActivityAnalyseBasicData basicData) {
        this.basicData = basicData;
    }
}
