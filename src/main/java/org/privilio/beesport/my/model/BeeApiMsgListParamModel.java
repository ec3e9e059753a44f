package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Query of the message list; a null cursor asks for the first page.
 */
public class BeeApiMsgListParamModel extends BaseModel implements ApiSerializable {
    private String nextCursor;// 下一页游标

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
