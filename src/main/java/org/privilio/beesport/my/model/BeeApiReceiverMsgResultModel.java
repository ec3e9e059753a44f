/*
 * Carries one system-notification flag, used both as the reply of MyApi.getReceiverMsg and as the
 * body of setReceiverMsg.
 */
package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiReceiverMsgResultModel extends BaseModel implements ApiSerializable{
    private boolean receiveSysNotification;

    /**
     * The only constructor, so code that creates an instance must state the flag.
     */
    public BeeApiReceiverMsgResultModel(boolean receiveSysNotification) {
        this.receiveSysNotification = receiveSysNotification;
    }

    public boolean isReceiveSysNotification() {
        return receiveSysNotification;
    }

    public void setReceiveSysNotification(boolean receiveSysNotification) {
        this.receiveSysNotification = receiveSysNotification;
    }
}
