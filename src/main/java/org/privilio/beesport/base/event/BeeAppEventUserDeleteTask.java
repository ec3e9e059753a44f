/*
 * Mutable holder for one activity delete task: the activity's id, name and year-month string, plus
 * two flags, success and deleteFromServer, each read and written through its own getter and
 * setter.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppEventUserDeleteTask extends BaseModel {
    private String activityYearMonth;
    private String activityName;
    private boolean success;
    /**
     * Primitive, so an unset id reads as 0 rather than null; the two boolean flags likewise start
     * as false.
     */
    private long activityId;
    private boolean deleteFromServer;

    public String getActivityYearMonth() {
        return activityYearMonth;
    }

    public void setActivityYearMonth(String activityYearMonth) {
        this.activityYearMonth = activityYearMonth;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public boolean isDeleteFromServer() {
        return deleteFromServer;
    }

    public void setDeleteFromServer(boolean deleteFromServer) {
        this.deleteFromServer = deleteFromServer;
    }
}
