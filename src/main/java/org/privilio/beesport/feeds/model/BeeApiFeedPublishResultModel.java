/*
 * Receives the result of publishing a feed: the new feed id and a status code string.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiFeedPublishResultModel extends BaseModel implements ApiSerializable {

    private long feedId;
    /**
     * Package-private, unlike feedId, so code in this package can read or set it directly as well
     * as through the accessors.
     */
    String statusCode;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
