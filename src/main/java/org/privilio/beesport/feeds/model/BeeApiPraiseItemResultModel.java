/*
 * Holds one praising user's id, nickname and avatar, fixed at construction since there are no
 * setters.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 点赞用户: who praised a feed.
 */
public class BeeApiPraiseItemResultModel extends BaseModel {

    private long userId;

    private String nickName;

    private String avatarUrl;

    /**
     * The only constructor takes all three fields, so code that builds a praise entry itself must
     * supply each of them.
     */
    public BeeApiPraiseItemResultModel(long userId, String nickName, String avatarUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
