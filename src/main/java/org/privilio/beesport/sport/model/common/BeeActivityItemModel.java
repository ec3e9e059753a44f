/*
 * Holds one activity row as plain fields set one by one: id, distance, type, target distance,
 * start time, formatted duration, five flags and version and owner strings. The flags are
 * independent booleans with no rule linking them, so a row may, for instance, be both local and
 * best. Nothing here checks or derives any value.
 */
package org.privilio.beesport.sport.model.common;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One activity in a month list, from the server or from this device (local).
 * startTime is in seconds; runTime is the formatted duration.
 */
public class BeeActivityItemModel extends BaseModel {
    /**
     * The id is kept as text, unlike the long id that the get and delete request models take.
     */
    private String activityId;
    private int distance;
    /**
     * type holds the numeric activity code; BeeSportActivityType's training type gives 1.
     */
    private int type;
    private int targetDistance;
    /**
     * startTime is whole seconds as a long, while the create request sends its startTime as a
     * double.
     */
    private long startTime;
    /**
     * runTime is already formatted text, so it has to be parsed before it can be summed or
     * compared.
     */
    private String runTime;
    /**
     * All five flags are primitives and read false until set.
     */
    private boolean cheat;
    private boolean local;
    private boolean win;
    private boolean best;
    private boolean indoor;
    /**
     * This per-row etag is separate from the month summary's etag, and nothing here compares them.
     */
    private String etag;
    private String userId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTargetDistance() {
        return targetDistance;
    }

    public void setTargetDistance(int targetDistance) {
        this.targetDistance = targetDistance;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public boolean isCheat() {
        return cheat;
    }

    public void setCheat(boolean cheat) {
        this.cheat = cheat;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isWin() {
        return win;
    }

    public void setWin(boolean win) {
        this.win = win;
    }

    public boolean isBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public boolean isIndoor() {
        return indoor;
    }

    public void setIndoor(boolean indoor) {
        this.indoor = indoor;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }
}
