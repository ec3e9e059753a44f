package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Result of the group calls that answer with the id of the group they touched.
 */
public class BeeApiGroupIdResultModel extends BaseModel {
    private long groupId;// 群组id

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
