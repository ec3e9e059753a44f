/*
 * Cache row for one IM user: local primary key, user id, nickname, avatar url and the time it was
 * cached, set together by the constructor and changeable through setters.
 */
package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A row of BEE_API_IMUSER_INFO_MODEL: an IM user cached with the time it was fetched.
 */
public class BeeApiIMUserInfoModel extends BaseModel {
    // "_id":本地数据库的主键
    private Long id;
    private String userId;
    private String nickName;
    private String avatarUrl;
    private long cacheTime;

    /**
     * userId, nickName and avatarUrl are all Strings, so the compiler cannot catch them passed in
     * the wrong order.
     */
    public BeeApiIMUserInfoModel(Long id, String userId, String nickName, String avatarUrl, long cacheTime) {
        this.id = id;
        this.userId = userId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
        this.cacheTime = cacheTime;
    }

    /**
     * A boxed Long, so the key can be null; unlike the other getters this one may need a null
     * check.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
