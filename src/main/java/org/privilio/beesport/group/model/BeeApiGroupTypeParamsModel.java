package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Group type as it is sent when saving a group: only its id.
 */
public class BeeApiGroupTypeParamsModel extends BaseModel {
    private Integer typeId;// 分类id

    public BeeApiGroupTypeParamsModel(Integer typeId) {
        this.typeId = typeId;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
}
