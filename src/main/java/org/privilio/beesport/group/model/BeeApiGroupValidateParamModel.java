package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Name check of an existing group: the new name together with the group's id.
 */
public class BeeApiGroupValidateParamModel extends BaseModel implements ApiSerializable {
    private long groupId;// 群组id
    private String name;// 群组名称

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
