package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Query of the fans and following lists. type 0 asks for the users followed, 1 for the fans;
 * a null cursor asks for the first page.
 */
public class BeeApiFansListParamModel extends BaseModel implements ApiSerializable {
    private long type;// 0 关注, 1 粉丝
    private String nextCursor;// 下一页游标

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
