/*
 * Carries the two ids of a member removal and implements ApiSerializable: the field map stays
 * empty and both ids go into the replace map.
 */
package org.privilio.beesport.group.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Parameters of removing one member from a group; both ids fill the endpoint tags.
 */
public class BeeApiGroupMemberDeleteParamModel extends BaseModel implements ApiSerializable {
    private long groupId;// 群组id
    private long userId;// 被移出的用户id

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
        // No fields are sent for a removal; both ids travel only through the endpoint tags.
        return new HashMap();
    }

    @Override
    public Map toReplaceMap() {
        // Keys must match the {groupId} and {userId} tag names, and the longs are autoboxed to
        // Long; an id never set is 0 and still fills its tag.
        Map map = new HashMap();
        map.put("groupId", groupId);
        map.put("userId", userId);
        return map;
    }
}
