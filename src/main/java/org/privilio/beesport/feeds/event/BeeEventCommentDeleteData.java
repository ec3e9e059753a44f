package org.privilio.beesport.feeds.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Posted after a comment is deleted. Lists and detail pages match the feed id first, then drop the
 * comment with this id.
 */
public class BeeEventCommentDeleteData extends BaseModel {

    private long feedId;

    private long commentId;

    public BeeEventCommentDeleteData(long feedId, long commentId) {
        this.feedId = feedId;
        this.commentId = commentId;
    }

    public long getFeedId() {
        return feedId;
    }

    public long getCommentId() {
        return commentId;
    }
}
