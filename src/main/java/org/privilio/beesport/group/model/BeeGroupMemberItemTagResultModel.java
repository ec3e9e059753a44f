package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A tag shown on a group member row, such as the leader's.
 */
public class BeeGroupMemberItemTagResultModel extends BaseModel {
    private String name;// 标签

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
