package org.privilio.beesport.group.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Parameters of the calls addressed to one group (detail, join, delete, quit, notices).
 * Both ids go only into the replace map; userId is needed only by quit.
 */
public class BeeApiGroupCommonParamModel extends BaseModel implements ApiSerializable {
    private long groupId;// 群组id
    private long userId;// 用户id

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public Map toMap() {
        // No query or body fields: both ids travel in the endpoint path.
        return new HashMap();
    }

    @Override
    public Map toReplaceMap() {
        Map map = new HashMap();
        map.put("groupId", groupId);
        map.put("userId", userId);
        return map;
    }
}
