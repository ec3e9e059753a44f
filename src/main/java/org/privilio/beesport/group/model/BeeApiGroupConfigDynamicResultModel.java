package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One row of the settings list on the group config page: icon, title and the URL it opens.
 */
public class BeeApiGroupConfigDynamicResultModel extends BaseModel {
    private String iconUrl;// 图标
    private String title;// 标题
    private String targetUrl;// 跳转地址

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
