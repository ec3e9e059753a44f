package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * The user's own profile. gender is "0" for 男 and "1" for 女; height and weight are bare
 * numbers as text; feedUrl is the profile page address used for the QR code.
 */
public class BeeApiMyInforModel extends BaseModel {
    private String nickName;// 昵称
    private String avatarUrl;// 头像
    private String gender;// 性别
    private String ageRange;// 年龄段
    private String height;// 身高
    private String weight;// 体重
    private String province;// 省
    private String city;// 市
    private String feedUrl;// 个人主页地址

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

    public String getAgeRange() {
        return ageRange;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }
}
