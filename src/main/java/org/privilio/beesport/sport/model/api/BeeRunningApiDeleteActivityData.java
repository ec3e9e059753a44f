/*
 * Wraps one activity id for a delete request. The id is fixed at construction and is exposed both
 * through its getter and as the single entry of the replacement map.
 */
package org.privilio.beesport.sport.model.api;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Parameters of DELETE running.{activityId}; the id fills the path placeholder.
 */
public class BeeRunningApiDeleteActivityData extends BaseModel implements ApiSerializable {

    private long activityId;

    public BeeRunningApiDeleteActivityData(long activityId) {
        this.activityId = activityId;
    }

    public long getActivityId() {
        return activityId;
    }

    @Override
    public Map toReplaceMap() {
        // A new raw map is built on each call, and its key must match the path placeholder's name.
        // For example, id 42 gives {"activityId": 42L}.
        Map map = new HashMap();
        map.put("activityId", activityId);
        return map;
    }
}
