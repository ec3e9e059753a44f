/*
 * Holds the two long parameters that MyApi.followUser sends, a target id and a type; both stay 0
 * until their setters are called.
 */
package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiFollowParamModel extends BaseModel implements ApiSerializable {
    private long targetId;
    private long type;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }
}
