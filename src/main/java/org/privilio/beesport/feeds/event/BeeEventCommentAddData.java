/*
 * Carries a newly added comment as event data, built in the constructor by copying fields out of a
 * BeeApiCommentItemResultModel. BeeApiCommentItemResultModel.newInstance reads these fields back
 * to rebuild a comment model, so the two classes convert in both directions. Most fields have only
 * getters and keep the values the constructor gave them. The publisher id, the publisher nick and
 * the nested publishUser also have setters.
 */
package org.privilio.beesport.feeds.event;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;

public class BeeEventCommentAddData extends BaseModel {

    private long feedId;
    private long commentId;
    private String content;
    /**
     * Filled from the same publisher nick as publisherUserNick. newInstance reads this field, not
     * publisherUserNick, when it rebuilds the comment model, so a later setPublisherUserNick does
     * not reach that model.
     */
    private String userNick;
    private long sourceUserId;
    private String sourceUserNick;
    private String publishTime;
    private String publisherAvatarUrl;
    private long publisherUserId;
    private String publisherUserNick;
    /**
     * The constructor never sets this, so it stays null until setPublishUser is called.
     */
    private PublishUserBean publishUser;

    /**
     * Copies each field from model once, so later changes to model do not show here. A null model
     * throws NullPointerException at the first getter call.
     */
    public BeeEventCommentAddData(BeeApiCommentItemResultModel model) {
        this.feedId = model.getFeedId();
        this.commentId = model.getCommentId();
        this.content = model.getContent();
        this.userNick = model.getPublisherUserNick();
        this.sourceUserId = model.getSourceUserId();
        this.sourceUserNick = model.getSourceUserNick();
        this.publishTime = model.getPublishTime();
        this.publisherAvatarUrl = model.getPublisherAvatarUrl();
        // newInstance does not read this value back; it takes the publisher id from
        // BeeUserManager.getCurrentUser() instead.
        this.publisherUserId = model.getPublisherUserId();
        this.publisherUserNick = model.getPublisherUserNick();
    }

    public long getFeedId() {
        return feedId;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getUserNick() {
        return userNick;
    }

    public long getSourceUserId() {
        return sourceUserId;
    }

    public String getSourceUserNick() {
        return sourceUserNick;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublisherAvatarUrl() {
        return publisherAvatarUrl;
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

    public PublishUserBean getPublishUser() {
        return publishUser;
    }

    public void setPublishUser(PublishUserBean publishUser) {
        this.publishUser = publishUser;
    }

    /**
     * Nested user details, reached only through setPublishUser and getPublishUser.
     */
    public static class PublishUserBean extends BaseModel {
        /**
         * Stored as int, while the outer class keeps its user ids as long.
         */
        private int userId;

        private String avatarUrl;

        private String nickName;

        private int gender;

        private boolean expert;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public boolean isExpert() {
            return expert;
        }

        public void setExpert(boolean expert) {
            this.expert = expert;
        }
    }
}
