package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A group's area as province and city, both plain names, and where it was created when the
 * device knew (null otherwise).
 */
public class BeeApiGroupAreaCommonModel extends BaseModel {
    private String province;// 省
    private String city;// 市
    private Double latitude;// 纬度
    private Double longitude;// 经度

    public BeeApiGroupAreaCommonModel() {
    }

    public BeeApiGroupAreaCommonModel(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
