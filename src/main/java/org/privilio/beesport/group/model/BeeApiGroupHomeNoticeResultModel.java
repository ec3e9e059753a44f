/*
 * Holds a group notice's title, body and publish time as plain fields with getters and setters and
 * no logic of its own.
 */
package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * An announcement as listed on the group home, the newest first.
 */
public class BeeApiGroupHomeNoticeResultModel extends BaseModel {
    private String title;// 公告标题
    private String content;// 公告内容
    /**
     * Kept as a String, so this model does no date parsing or sorting; the value stays exactly as
     * it was set.
     */
    private String publishTime;// 发布时间

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
