package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Name check before a group is created: only the wanted name.
 */
public class BeeApiGroupValidateNameCreateParamModel extends BaseModel implements ApiSerializable {
    private String name;// 群组名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
