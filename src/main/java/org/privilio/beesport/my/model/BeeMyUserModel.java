package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * The user part of the my page summary. phone and company are copied into the local user when
 * they differ.
 */
public class BeeMyUserModel extends BaseModel {
    private String nickName;// 昵称
    private String avatarUrl;// 头像
    private String phone;// 手机号
    private String company;// 公司
    private int followingNum;// 关注数
    private int followerNum;// 粉丝数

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getFollowingNum() {
        return followingNum;
    }

    public void setFollowingNum(int followingNum) {
        this.followingNum = followingNum;
    }

    public int getFollowerNum() {
        return followerNum;
    }

    public void setFollowerNum(int followerNum) {
        this.followerNum = followerNum;
    }
}
