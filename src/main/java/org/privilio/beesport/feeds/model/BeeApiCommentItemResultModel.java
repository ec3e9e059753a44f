/*
 * Holds one comment as returned by the comment API: feed and comment ids, publisher and source
 * user, text, publish time and praise data. newInstance turns a BeeEventCommentAddData back into
 * this model, and copy makes a field-by-field duplicate. The event class's constructor reads this
 * model, so the two classes convert in both directions. praiseCount and hasPraised exist only on
 * this side.
 */
package org.privilio.beesport.feeds.model;

import java.io.Serializable;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.feeds.event.BeeEventCommentAddData;

public class BeeApiCommentItemResultModel extends BaseModel implements Serializable {

    /**
     * feedId : 123456
     * publisherUserId : 345678
     * publisherUserNick :
     * sourceUserId : 345677
     * sourceUserNick : abc
     * content : 这是一条评论
     * commentId : 3485363374
     * publishTime : 2004-05-03 17:30:08
     * publisherAvatarUrl :
     */
    private long feedId;
    private long publisherUserId;
    private String publisherUserNick;
    private long sourceUserId;
    private String sourceUserNick;
    private String content;
    private long commentId;
    /**
     * Kept as the text the API sends and never parsed here.
     */
    private String publishTime;
    private String publisherAvatarUrl;
    /**
     * newInstance leaves this field and hasPraised at 0 and false, because the event data has no
     * praise fields; copy carries both over.
     */
    private long praiseCount;
    private boolean hasPraised;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublisherUserId() {
        return publisherUserId;
    }

    public void setPublisherUserId(long publisherUserId) {
        this.publisherUserId = publisherUserId;
    }

    public String getPublisherUserNick() {
        return publisherUserNick;
    }

    public void setPublisherUserNick(String publisherUserNick) {
        this.publisherUserNick = publisherUserNick;
    }

    public long getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(long sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getSourceUserNick() {
        return sourceUserNick;
    }

    public void setSourceUserNick(String sourceUserNick) {
        this.sourceUserNick = sourceUserNick;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getPublisherAvatarUrl() {
        return publisherAvatarUrl;
    }

    public void setPublisherAvatarUrl(String publisherAvatarUrl) {
        this.publisherAvatarUrl = publisherAvatarUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(boolean hasPraised) {
        this.hasPraised = hasPraised;
    }

    /**
     * Builds a model for a comment the current user has just added. publisherUserId comes from
     * BeeUserManager.getCurrentUser() rather than from data. publisherUserNick comes from
     * data.getUserNick(). praiseCount and hasPraised keep their defaults of 0 and false.
     */
    public static BeeApiCommentItemResultModel newInstance(BeeEventCommentAddData data) {
        BeeApiCommentItemResultModel model = new BeeApiCommentItemResultModel();
        model.setFeedId(data.getFeedId());
        model.setCommentId(data.getCommentId());
        model.setPublisherUserId(BeeUserManager.getCurrentUser().getUserId());
        model.setPublisherUserNick(data.getUserNick());
        model.setSourceUserId(data.getSourceUserId());
        model.setSourceUserNick(data.getSourceUserNick());
        model.setContent(data.getContent());
        model.setPublisherAvatarUrl(data.getPublisherAvatarUrl());
        model.setPublishTime(data.getPublishTime());
        return model;
    }

    /**
     * Returns a new model with every field set from this one. The String fields are shared rather
     * than duplicated, which is harmless because Strings are immutable.
     */
    public BeeApiCommentItemResultModel copy() {
        BeeApiCommentItemResultModel model = new BeeApiCommentItemResultModel();
        model.setFeedId(this.feedId);
        model.setPublisherUserId(this.publisherUserId);
        model.setPublisherUserNick(this.publisherUserNick);
        model.setSourceUserId(this.sourceUserId);
        model.setSourceUserNick(this.sourceUserNick);
        model.setContent(this.content);
        model.setCommentId(this.commentId);
        model.setPublishTime(this.publishTime);
        model.setPublisherAvatarUrl(this.publisherAvatarUrl);

        // Without these two lines a copy would show 0 praises and a not-praised state.
        model.setPraiseCount(this.praiseCount);
        model.setHasPraised(this.hasPraised);
        return model;
    }
}
