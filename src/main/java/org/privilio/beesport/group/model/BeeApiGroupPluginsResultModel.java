package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One plugin of the group home (such as the notices): its icon, title and the page it opens.
 */
public class BeeApiGroupPluginsResultModel extends BaseModel {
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
