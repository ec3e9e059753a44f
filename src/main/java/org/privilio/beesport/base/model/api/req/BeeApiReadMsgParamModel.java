/*
 * Marks one message as read; the id is fixed at construction, as the class has no setter or
 * getter.
 */
package org.privilio.beesport.base.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 消息已读参数
 */
public class BeeApiReadMsgParamModel extends BaseModel implements ApiSerializable {
    private long messageId;

    public BeeApiReadMsgParamModel(long messageId) {
        this.messageId = messageId;
    }
}
