/*
 * Holds one composed photo or video feed that has not been published yet: its owner, draft name,
 * text, topics, linked commodities, optional location, media and upload status. Most fields are
 * plain get/set pairs. Two exceptions: medias, whose list is created up front and returned
 * directly, and topics and status, which have setters but no getters here.
 */
package org.privilio.beesport.feeds.model;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.item.model.BeeBaseItemModel;

/**
 * 图文动态草稿: kept per user in BeePhotoFeedDraftWrapperModel until it is published. status holds a
 * DraftStatus value; medias starts as an empty list so media can be added one by one.
 */
public class BeePhotoFeedDraftItemModel extends BaseModel {

    private String uniqueKey;

    private long userId;

    private String draftName;

    private String content;

    private List<String> topics;

    private List<BeeBaseItemModel> commodities;

    /**
     * Boxed Doubles, so an unknown location stays null instead of reading as 0.
     */
    private Double latitude;

    private Double longitude;

    /**
     * Never null on a new draft. getMedias returns this same list, so adding to the result changes
     * the draft.
     */
    private List<BeePhotoFeedDraftMediaModel> medias = new ArrayList<>();

    /**
     * Stored as an int, not as DraftStatus. It is 0 until setStatus is called, which matches
     * DraftStatus.NORMAL.
     */
    private int status;

    /**
     * The video picker's "deleteCache" answer: the local video files may be deleted once the draft
     * is gone.
     */
    private boolean needDeleteVideo;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDraftName() {
        return draftName;
    }

    public void setDraftName(String draftName) {
        this.draftName = draftName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public List<BeeBaseItemModel> getCommodities() {
        return commodities;
    }

    public void setCommodities(List<BeeBaseItemModel> commodities) {
        this.commodities = commodities;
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

    public List<BeePhotoFeedDraftMediaModel> getMedias() {
        return medias;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isNeedDeleteVideo() {
        return needDeleteVideo;
    }

    public void setNeedDeleteVideo(boolean needDeleteVideo) {
        this.needDeleteVideo = needDeleteVideo;
    }
}
