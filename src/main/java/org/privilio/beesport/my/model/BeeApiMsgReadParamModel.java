package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Body of marking one message read, filled by the message row that is tapped.
 */
public class BeeApiMsgReadParamModel extends BaseModel implements ApiSerializable {
    private long msgId;// 消息id

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
