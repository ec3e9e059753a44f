/*
 * Holds another user's home page data as plain fields, each with a getter and setter and no logic
 * of its own. It has a profile header, two follow counts, the follow state and a list of record
 * rows that reuses the my page row type. Each getter returns what its setter last stored, or the
 * field's default when nothing was set.
 */
package org.privilio.beesport.my.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Another user's home page summary. gender is "0" for 男 and "1" for 女; followed tells whether
 * the current user follows this user.
 */
public class BeeApiPersonHomePageModel extends BaseModel {
    /**
     * userId is a primitive long, so it reads 0 until set rather than null.
     */
    private long userId;// 用户id
    private String nickName;// 昵称
    private String avatarUrl;// 头像
    private String gender;// 性别
    /**
     * Both counts are int primitives that default to 0, so a missing count cannot be told apart
     * from a real zero.
     */
    private int followingCount;// 关注数
    private int followerCount;// 粉丝数
    /**
     * followed is a primitive boolean, so it reads false until set.
     */
    private boolean followed;// 是否已关注
    /**
     * records may be null when never set, so callers need a null check before iterating.
     */
    private List<BeeMyExtraInfoItemModel> records;// 运动记录

    public List<BeeMyExtraInfoItemModel> getRecords() {
        return records;
    }

    public void setRecords(List<BeeMyExtraInfoItemModel> records) {
        this.records = records;
    }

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
