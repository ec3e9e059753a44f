/*
 * Holds section statistics for one user in one activity: user and activity ids, a flag marking the
 * user's own result, and a list of BeeRunningApiKmData records, which is null until
 * setKmDataArrays is called.
 */
package org.privilio.beesport.sport.model.api;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeRunningApiStatisticsData extends BaseModel implements ApiSerializable {
    private long userId;
    private long activityId;
    private boolean isOwnResult;
    private List<BeeRunningApiKmData> kmDataArrays;

    public long getUserId() {
        return userId;
    }

    public long getActivityId() {
        return activityId;
    }

    /**
     * isMy and isOwnResult both read the same field, so they always agree. The value is set
     * through setIsOwnResult and defaults to false.
     */
    public boolean isMy() {
        return isOwnResult;
    }

    public List<BeeRunningApiKmData> getKmDataArrays() {
        return kmDataArrays;
    }

    public void setKmDataArrays(List<BeeRunningApiKmData> kmDataArrays) {
        this.kmDataArrays = kmDataArrays;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setIsOwnResult(boolean isOwnResult) {
        this.isOwnResult = isOwnResult;
    }

    public boolean isOwnResult() {
        return isOwnResult;
    }
}
