package org.privilio.beesport.group.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * One group announcement. It is also the parameter of the create call, where groupId fills
 * the {groupId} tag and title and content are sent.
 */
public class BeeApiGroupNoticeCommonModel extends BaseModel implements ApiSerializable {
    private long announcementId;// 公告id
    private long groupId;// 群组id
    private String title;// 公告标题
    private String content;// 公告内容
    private String publishTime;// 发布时间

    public long getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(long announcementId) {
        this.announcementId = announcementId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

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

    @Override
    public Map toMap() {
        Map map = new HashMap();
        map.put("title", title);
        map.put("content", content);
        return map;
    }

    @Override
    public Map toReplaceMap() {
        Map map = new HashMap();
        // groupId fills the {groupId} tag of the endpoint key.
        map.put("groupId", groupId);
        return map;
    }
}
