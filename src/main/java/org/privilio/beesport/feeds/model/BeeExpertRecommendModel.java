/*
 * Read-only apart from followed, the only field with a setter, so the follow state is the one
 * value that can change after the object is built.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 推荐达人: a recommended user and whether the current user follows them.
 */
public class BeeExpertRecommendModel extends BaseModel {

    private long userId;

    private boolean followed;

    private String nickName;

    private String avatarUrl;

    private String description;

    public long getUserId() {
        return userId;
    }

    public boolean isFollowed() {
        return followed;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Changes only this object's flag; nothing here sends a follow request.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
