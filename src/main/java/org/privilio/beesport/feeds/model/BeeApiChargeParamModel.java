package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 举报: the reported object's id and what kind of object it is.
 */
public class BeeApiChargeParamModel extends BaseModel implements ApiSerializable {

    private long targetId;

    private String type;

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
