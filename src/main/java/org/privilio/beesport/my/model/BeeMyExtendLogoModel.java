package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * The extra logo on the my page; a blank iconUrl hides it.
 */
public class BeeMyExtendLogoModel extends BaseModel {
    private String iconUrl;// 图标

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
