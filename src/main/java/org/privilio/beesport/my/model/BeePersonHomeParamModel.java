/*
 * Holds the one parameter MyApi.getPersonHomePage sends, the long id of the user whose profile is
 * requested; it stays 0 until set.
 */
package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeePersonHomeParamModel extends BaseModel implements ApiSerializable {
    private long targetUserId;

    public long getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }
}
