package org.privilio.beesport.feeds.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Posted after a feed is deleted, carrying only the feed id.
 */
public class BeeEventFeedDeleteData extends BaseModel {

    private long feedId;

    public BeeEventFeedDeleteData(long feedId) {
        this.feedId = feedId;
    }

    public long getFeedId() {
        return feedId;
    }
}
