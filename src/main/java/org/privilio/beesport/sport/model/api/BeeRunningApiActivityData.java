/*
 * Describes one activity as exchanged through the API: an id, privacy, cheat, indoor and adjust
 * flags, a local name, start and finish times held as double seconds, a type, a personal result
 * and a list of section statistics. Two accessors derive values instead of returning a field.
 * getLocalName prefers the numeric id once it is positive, and getStartTimeDate turns the seconds
 * value into a Date.
 */
package org.privilio.beesport.sport.model.api;

import java.util.Date;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.privilio.beesport.sport.constant.BeeSportActivityType;

public class BeeRunningApiActivityData extends BaseModel implements ApiSerializable {
    private long activityId;
    private boolean routePrivate;
    private boolean cheat;
    private String localName;
    private boolean indoor;
    private double startTime;
    private double finishTime;
    private BeeSportActivityType type;
    private BeeRunningApiPersonalData personalResult;
    private List<BeeRunningApiStatisticsData> sectionResult;
    private boolean adjust;

    /**
     * Returns the id as text whenever activityId is above zero and ignores localName. For example,
     * id 42 gives "42" even when localName is set. With an id of zero or below it returns
     * localName, which is null if never set.
     */
    public String getLocalName() {
        return activityId > 0 ? String.valueOf(activityId) : localName;
    }

    public Date getStartTimeDate(){
        // Date expects milliseconds, so the seconds value is multiplied by 1000 and the cast drops
        // the fraction below a millisecond. For example, 1.0127 s becomes 1012 ms. An unset
        // startTime of 0.0 gives the epoch instant.
        long sdt = (long)(startTime * 1000);
        return new Date(sdt);
    }

    public long getActivityId() {
        return activityId;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getFinishTime() {
        return finishTime;
    }

    public boolean isRoutePrivate() {
        return routePrivate;
    }

    public BeeSportActivityType getType() {
        return type;
    }

    public BeeRunningApiPersonalData getPersonalResult() {
        return personalResult;
    }

    public List<BeeRunningApiStatisticsData> getSectionResult() {
        return sectionResult;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public void setFinishTime(double finishTime) {
        this.finishTime = finishTime;
    }

    public void setType(BeeSportActivityType type) {
        this.type = type;
    }

    public void setPersonalResult(BeeRunningApiPersonalData personalResult) {
        this.personalResult = personalResult;
    }

    public void setSectionResult(List<BeeRunningApiStatisticsData> sectionResult) {
        this.sectionResult = sectionResult;
    }

    public void setRoutePrivate(boolean routePrivate) {
        this.routePrivate = routePrivate;
    }

    public boolean isCheat() {
        return cheat;
    }

    public void setCheat(boolean cheat) {
        this.cheat = cheat;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public boolean getIndoor() {
        return indoor;
    }

    public void setIndoor(boolean indoor) {
        this.indoor = indoor;
    }

    public boolean isAdjust() {
        return adjust;
    }

    public void setAdjust(boolean adjust) {
        this.adjust = adjust;
    }
}
