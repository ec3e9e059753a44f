/*
 * Request parameters for loading the feeds of the user given by userId, paged by nextCursor.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiFeedsQueryOtherParamModel extends BaseModel implements ApiSerializable {

    /**
     * 下一页的 id
     */
    private String nextCursor;

    /**
     * A primitive long, so it is 0 if never set.
     */
    private long userId;

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
