package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 推荐达人: a recommended user and whether the current user follows them.
 */
public class BeeExpertRecommendModel extends BaseModel {

    private long userId;

    private boolean followed;

    public long getUserId() {
        return userId;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
