/*
 * Holds the identifiers of a comment-list request: an item, a feed, the publisher and a paging
 * cursor. Its map and JSON forms come from the inherited BaseModel methods.
 */
package org.privilio.beesport.base.model.api.req;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiCommentParamModel extends BaseModel implements ApiSerializable {
    /**
     * These strings stay null until set, and Gson's default output in toJsonString leaves out
     * fields that are still null.
     */
    private String itemId,publisherUserId,nextCursor;
    /**
     * A primitive, so an unset feedId is 0 rather than absent, and 0 is written out like any other
     * id.
     */
    private long feedId;

    static {
        fixHelper.fixfunc(new int[]{7139, 7140, 7141, 7142, 7143, 7144, 7145, 7146});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public String getPublisherUserId() {
        return publisherUserId;
    }

    public void setPublisherUserId(String publisherUserId) {
        this.publisherUserId = publisherUserId;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
