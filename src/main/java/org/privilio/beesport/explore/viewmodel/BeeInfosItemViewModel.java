package org.privilio.beesport.explore.viewmodel;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One explore item (article, link or video). LINK and ARTICLE items open targetUrl, VIDEO items
 * open h5LinkUrl; feedId ties the item to its comments and praises.
 */
public class BeeInfosItemViewModel extends BaseModel implements Serializable {
    private long id;// 资讯id
    private long feedId;// 关联动态id
    private String title;// 标题
    private String type;// LINK, ARTICLE 或 VIDEO
    private String targetUrl;// 链接地址
    private String h5LinkUrl;// 视频页地址
    private long commentCount;// 评论数
    private long praiseCount;// 点赞数
    private boolean hasPraised;// 是否已赞

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getH5LinkUrl() {
        return h5LinkUrl;
    }

    public void setH5LinkUrl(String h5LinkUrl) {
        this.h5LinkUrl = h5LinkUrl;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public boolean isHasPraised() {
        return hasPraised;
    }

    public void setHasPraised(boolean hasPraised) {
        this.hasPraised = hasPraised;
    }
}
