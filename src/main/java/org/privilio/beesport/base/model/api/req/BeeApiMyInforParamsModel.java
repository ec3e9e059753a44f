/*
 * Holds the profile edit request; every field is a String, the numeric height and weight included,
 * and each stays null until its setter is called.
 */
package org.privilio.beesport.base.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 个人资料修改参数; only the fields that were set are sent.
 */
public class BeeApiMyInforParamsModel extends BaseModel implements ApiSerializable {
    private String nickName;
    private String avatarUrl;
    private String province;
    private String city;
    // "0" 男, "1" 女
    private String gender;
    private String ageRange;
    // cm
    private String height;
    // kg
    private String weight;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * avatarUrl is the only field with a getter; it returns null until setAvatarUrl has been
     * called.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Expects "0" or "1" as noted at the field; any other string is stored as it is.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    /**
     * Height and weight are plain text, so a value such as "175" is passed through without
     * parsing.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
