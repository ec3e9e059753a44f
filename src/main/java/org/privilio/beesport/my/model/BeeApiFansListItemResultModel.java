package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One user in the fans or following list, as FansViewHolder shows it: avatar and nick; a tap
 * opens the user's home page by userId.
 */
public class BeeApiFansListItemResultModel extends BaseModel {
    private long userId;// 用户id
    private String nickName;// 昵称
    private String avatarUrl;// 头像

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
