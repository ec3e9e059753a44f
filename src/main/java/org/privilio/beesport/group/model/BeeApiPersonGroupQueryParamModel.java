/*
 * Parameters for looking up a user's groups. toMap returns an empty map on each call, while
 * toReplaceMap returns a new map holding the user id, as a Long, under userId.
 */
package org.privilio.beesport.group.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiPersonGroupQueryParamModel extends BaseModel implements ApiSerializable {

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public Map toMap() {
        // Empty because the user id is sent only through the replace map.
        return new HashMap();
    }

    @Override
    public Map toReplaceMap() {
        Map map = new HashMap();
        map.put("userId", userId);
        return map;
    }
}
