/*
 * Reports the result of publishing a photo feed from a draft, named by draftName, with the new
 * feed id and its images when the caller has them.
 */
package org.privilio.beesport.feeds.event;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedItemModel;

/**
 * 照片Feed发布结果的数据实体
 */
public class BeePublishPhotoFeedData extends BaseModel {

    private String draftName;

    private boolean isSuccess;

    private long feedId;

    private List<BeePhotoFeedItemModel> images;

    /**
     * Used when only the outcome is known, so feedId stays 0 and images stays null.
     */
    public BeePublishPhotoFeedData(String draftName, boolean isSuccess) {
        this.draftName = draftName;
        this.isSuccess = isSuccess;
    }

    /**
     * images stays null with this constructor.
     */
    public BeePublishPhotoFeedData(String draftName, long feedId, boolean isSuccess) {
        this.draftName = draftName;
        this.isSuccess = isSuccess;
        this.feedId = feedId;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getImages.
     */
    public BeePublishPhotoFeedData(String draftName, long feedId, List<BeePhotoFeedItemModel> images,
                                   boolean isSuccess) {
        this.draftName = draftName;
        this.isSuccess = isSuccess;
        this.feedId = feedId;
        this.images = images;
    }

    public String getDraftName() {
        return draftName;
    }

    public void setDraftName(String draftName) {
        this.draftName = draftName;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Sets isSuccess; the parameter name has no effect on what is stored.
     */
    public void setSuccess(boolean themeSuccess) {
        isSuccess = themeSuccess;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public List<BeePhotoFeedItemModel> getImages() {
        return images;
    }

    public void setImages(List<BeePhotoFeedItemModel> images) {
        this.images = images;
    }
}
