package org.privilio.beesport.feeds.model;

import java.util.List;
import java.util.ArrayList;

import org.privilio.beesport.base.manager.BeeUserManager;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One feed as the API returns it. type "USER" marks a user's own post, whose images may carry
 * blank paths that the queries drop.
 */
public class BeeApiFeedItemResultModel extends BaseModel {

    private long feedId;

    private String type;

    private UserBean user;

    private List<BeeApiFeedImageResultModel> images;

    private long commentCount;

    private long praiseCount;

    private boolean hasPraised;

    private List<BeeApiPraiseItemResultModel> praiseUsers;

    /** the text, in which #topic# names are marked */
    private String content;

    /** the topic the feed was published under */
    private String topic;

    /** publish time, in milliseconds */
    private long publishTime;

    /** the latest comments, which the list shows under the feed */
    private List<BeeApiCommentItemResultModel> comments;
    /** a draft of the user's that is being sent, or whose sending failed: its name */
    private String draftName;
    private boolean uploading;

    /**
     * The user's draft as their feeds show it, with its local pictures (a video's cover).
     */
    public static BeeApiFeedItemResultModel fromDraft(BeePhotoFeedDraftItemModel draft, boolean uploading) {
        BeeApiFeedItemResultModel feed = new BeeApiFeedItemResultModel();
        feed.type = "USER";
        feed.draftName = draft.getDraftName();
        feed.uploading = uploading;
        feed.content = draft.getContent();
        feed.publishTime = System.currentTimeMillis();
        feed.images = new ArrayList<>();
        for (BeePhotoFeedDraftMediaModel media : draft.getMedias()) {
            feed.images.add(new BeeApiFeedImageResultModel("file://" + media.getLocalImageUrl(), media.getMediaType()));
        }
        BeeUserManager.BeeUserModel current = BeeUserManager.getCurrentUser();
        feed.user = new UserBean();
        feed.user.userId = current.getUserId();
        feed.user.nickName = current.getNickname();
        feed.user.avatarUrl = current.getAvatarUrl();
        return feed;
    }

    public String getDraftName() {
        return draftName;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public long getFeedId() {
        return feedId;
    }

    public String getType() {
        return type;
    }

    public UserBean getUser() {
        return user;
    }

    public List<BeeApiFeedImageResultModel> getImages() {
        return images;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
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

    public List<BeeApiPraiseItemResultModel> getPraiseUsers() {
        return praiseUsers;
    }

    public void setPraiseUsers(List<BeeApiPraiseItemResultModel> praiseUsers) {
        this.praiseUsers = praiseUsers;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public List<BeeApiCommentItemResultModel> getComments() {
        return comments;
    }

    public void setComments(List<BeeApiCommentItemResultModel> comments) {
        this.comments = comments;
    }

    /**
     * The feed's publisher. followByClick marks a follow made from a feed list rather than loaded
     * from the server.
     */
    public static class UserBean extends BaseModel {

        private long userId;

        private boolean followed;

        private boolean followByClick;

        private String nickName;

        private String avatarUrl;

        private boolean expert;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public boolean isExpert() {
            return expert;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public boolean isFollowByClick() {
            return followByClick;
        }

        public void setFollowByClick(boolean followByClick) {
            this.followByClick = followByClick;
        }
    }
}
