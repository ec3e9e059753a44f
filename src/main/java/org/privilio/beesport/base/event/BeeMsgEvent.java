/*
 * Carries a message count fixed at construction, since there is no setter; BeePushManager posts
 * one per valid push.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeMsgEvent extends BaseModel {

    private int msgCount;

    public BeeMsgEvent(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
