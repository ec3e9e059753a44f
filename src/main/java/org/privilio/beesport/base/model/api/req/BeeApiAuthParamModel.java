/*
 * Carries the fields of a phone or third-party login request; it declares no toMap, toReplaceMap
 * or toJsonString of its own, so those come from BaseModel. AuthType ties each account kind to the
 * platform name a login SDK reports, and getBySdkName maps that name back to a constant.
 * deviceType starts as "ANDROID" and every other field starts null until set.
 */
package org.privilio.beesport.base.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 第三方验证参数包装类
 */
public class BeeApiAuthParamModel extends BaseModel implements ApiSerializable {

    /**
     * Gson reads and writes each constant by its SerializedName digit, so WECHAT goes out as "2",
     * not "WECHAT"; the sdkName label is separate and plays no part in that mapping.
     */
    public enum AuthType {
        @com.google.gson.annotations.SerializedName("0")
        PHONE("phone"),
        @com.google.gson.annotations.SerializedName("1")
        WEIBO("SinaWeibo"),
        @com.google.gson.annotations.SerializedName("2")
        WECHAT("Wechat"),
        @com.google.gson.annotations.SerializedName("3")
        QQ("QQ");


        private String sdkName;

        public String getSdkName() {
            return sdkName;
        }

        AuthType(String sdkName) {
            this.sdkName = sdkName;
        }

        /**
         * Scans every constant with a case-sensitive equals; a null or unknown name gives null,
         * e.g. "Wechat" finds WECHAT while "wechat" finds nothing.
         */
        public static AuthType getBySdkName(String sdkName) {
            if (sdkName != null) {
                for (AuthType type : AuthType.values()) {
                    if (type.getSdkName().equals(sdkName)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Has no SerializedName, so Gson writes the constant name, such as "SMS_SECURITY_CODE";
     * version and desc are stored per constant but have no getters.
     */
    public enum RegisterVersion{
        FIRST(0,"初始版本"),
        SMS_SECURITY_CODE(1,"验证码");

        private int version;
        private String desc;

        RegisterVersion(int i, String desc){
            this.version = i;
            this.desc = desc;
        }
    }

    private String deviceType = "ANDROID";      //设备类型
    private String deviceMode;      //设备型号
    private AuthType type;          //第三方类型
    private String outerId;         //用户ID ,例如电话号码
    private String authToken;       //用户验证口令 ,一般用于第三方登录用的登录口令
    private String avatarUrl;       //第三方登录的用户头像地址
    private String nickName;     //第三方登录的用户昵称
    private String secret;       //第三方登录口令对应的 secret

    private RegisterVersion registerVersion;    /** 此字段用以标记此次请求是采用的哪个注册的版本 */

    public RegisterVersion getRegisterVersion() {
        return registerVersion;
    }

    public void setRegisterVersion(RegisterVersion registerVersion) {
        this.registerVersion = registerVersion;
    }

    private String pushId;

    public BeeApiAuthParamModel() {

    }

    /**
     * userId lands in outerId and accessToken in authToken; deviceType keeps its "ANDROID" default
     * and all other fields stay null.
     */
    public BeeApiAuthParamModel(AuthType type, String userId, String accessToken) {
        this.type = type;
        this.outerId = userId;
        this.authToken = accessToken;
    }


    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public AuthType getType() {
        return type;
    }

    public void setType(AuthType type) {
        this.type = type;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public String getSecret() {
        return secret;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
