/*
 * Holds what a login returns: the user id and session token, profile fields, push settings, role
 * flags and the login type. Only loginType has a setter, so it is the one value a caller can
 * replace after the object is built.
 */
package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 登录结果: the logged-in user and its session. BeeUserManager.saveLoginResult copies it into the
 * current user.
 */
public class BeeApiAuthResultModel extends BaseModel {
    /**
     * A primitive long, so it reads 0 when no id was set.
     */
    private long userId;
    private String userToken;
    private String avatarUrl;
    private String nickName;
    private String phone;
    // 变身用户的 token
    private String debugToken;
    private String pushAlias;
    private boolean pushEnable;
    private boolean mock;
    private boolean staff;
    private boolean expert;
    // 用户当前登陆方式
    private String loginType;
    private String company;
    // 第一次登录
    private boolean newUser;

    public long getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getDebugToken() {
        return debugToken;
    }

    public String getPushAlias() {
        return pushAlias;
    }

    public boolean isPushEnable() {
        return pushEnable;
    }

    public boolean isMock() {
        return mock;
    }

    public boolean isStaff() {
        return staff;
    }

    public boolean isExpert() {
        return expert;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getCompany() {
        return company;
    }

    /**
     * Reports the first-login flag; it is false unless the field was filled in.
     */
    public boolean isNewUser() {
        return newUser;
    }
}
