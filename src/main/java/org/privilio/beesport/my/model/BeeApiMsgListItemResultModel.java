package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One message of the message list. Only the read flag is used in Java: marking all as read
 * sets it locally.
 */
public class BeeApiMsgListItemResultModel extends BaseModel {
    private boolean read;// 是否已读

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
