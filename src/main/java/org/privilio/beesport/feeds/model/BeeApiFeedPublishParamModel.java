/*
 * Collects what a feed publish request sends: text, topic, an optional location, a privacy flag,
 * linked commodity ids and the media items. It is built either empty and filled by setters, or
 * from a list of paths that each become a bare BeePhotoFeedItemModel. getImages returns the list
 * this object holds, so items added to that list become part of the request.
 */
package org.privilio.beesport.feeds.model;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 发布动态. images starts as an empty list so the media can be added one by one; feedModelId is the
 * local id a cached draft is kept under.
 */
public class BeeApiFeedPublishParamModel extends BaseModel implements ApiSerializable {

    private long feedModelId;

    private String uniqueKey;

    private String content;

    private String topic;

    /**
     * Boxed Double, so both coordinates may stay null instead of reading as 0.
     */
    private Double latitude;

    private Double longitude;

    private boolean privacy;

    private List<Long> commodityIds;

    private List<BeePhotoFeedItemModel> images = new ArrayList<>();

    public BeeApiFeedPublishParamModel() {
    }

    /**
     * Each path becomes an image item carrying only that path.
     */
    public BeeApiFeedPublishParamModel(long feedModelId, ArrayList<String> paths, String content) {
        this.feedModelId = feedModelId;
        this.content = content;
        // A null paths list leaves images empty instead of failing, as an empty list does. For
        // paths ["a", "b"], images holds two items whose paths are "a" and "b" and whose other
        // fields keep their defaults.
        if (paths != null) {
            for (String path : paths) {
                BeePhotoFeedItemModel item = new BeePhotoFeedItemModel();
                item.setPath(path);
                images.add(item);
            }
        }
    }

    public long getFeedModelId() {
        return feedModelId;
    }

    public void setFeedModelId(long feedModelId) {
        this.feedModelId = feedModelId;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public void setCommodityIds(List<Long> commodityIds) {
        this.commodityIds = commodityIds;
    }

    public List<BeePhotoFeedItemModel> getImages() {
        return images;
    }
}
