package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A group's area as province and city, both plain names.
 */
public class BeeApiGroupAreaCommonModel extends BaseModel {
    private String province;// 省
    private String city;// 市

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
