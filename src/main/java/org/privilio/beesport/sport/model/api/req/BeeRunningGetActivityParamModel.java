package org.privilio.beesport.sport.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Query of GET running: the id of the activity to fetch.
 */
public class BeeRunningGetActivityParamModel extends BaseModel implements ApiSerializable {

    private long activityId;

    public BeeRunningGetActivityParamModel(long activityId) {
        this.activityId = activityId;
    }

    public long getActivityId() {
        return activityId;
    }
}
