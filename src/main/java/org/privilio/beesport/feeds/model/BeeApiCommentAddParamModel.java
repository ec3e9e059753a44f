/*
 * Carries the fields of a new comment or reply as an ApiSerializable request; callers fill it
 * through setters, and only feedId can be read back from it.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 发表评论. sourceUserId is the user replied to, and stays 0 for a plain comment.
 */
public class BeeApiCommentAddParamModel extends BaseModel implements ApiSerializable {

    private long feedId;

    private String content;

    private long sourceUserId;

    private String uniqueKey;

    /**
     * The only getter, so feedId is the one field a caller can read from a filled request.
     */
    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSourceUserId(long sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }
}
