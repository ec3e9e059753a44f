/*
 * Holds one list row as five text fields: title, subtitle, content, icon address and target
 * address. Each getter returns what was last set, and an unset field stays null.
 */
package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One row of the my page and sport info lists. A "0" or empty content shows as no value.
 */
public class BeeMyExtraInfoItemModel extends BaseModel {
    private String title;// 标题
    private String subTitle;// 副标题
    private String content;// 内容
    private String iconUrl;// 图标
    private String targetUrl;// 跳转地址

    /**
     * Leaves all five fields null; they are filled later through the setters.
     */
    public BeeMyExtraInfoItemModel() {
    }

    /**
     * Fills only title, content and targetUrl. subTitle and iconUrl stay null until their setters
     * are called afterwards.
     */
    public BeeMyExtraInfoItemModel(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
