/*
 * Request parameters to praise or unpraise an item, given by feedId.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiPraiseParamModel extends BaseModel implements ApiSerializable {

    private long feedId;

    /**
     * Starts at 0, the same number as BeeEventPraisedData.BEE_PRAISE_FEED. It is a long here,
     * while that constant is an int.
     */
    private long type = 0;

    /**
     * A primitive boolean, so it is false if never set.
     */
    private boolean praise;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }
}
