package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One group type: the id sent back when saving and the name shown in the type selector.
 */
public class BeeApiGroupTypeItemResultModel extends BaseModel {
    private Integer typeId;// 分类id
    private String typeName;// 分类名称

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
