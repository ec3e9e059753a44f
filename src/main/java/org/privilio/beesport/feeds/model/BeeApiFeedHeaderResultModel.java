/*
 * Groups the data shown above a topic feed list: banners, topics, activity resources and
 * recommended experts, each kept as its own list.
 */
package org.privilio.beesport.feeds.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;

/**
 * 话题Feed列表头部对象，包括顶部推荐图片区域，话题列表
 */
public class BeeApiFeedHeaderResultModel extends BaseModel {

    private List<BeeBannerViewModel> banners;

    private List<BeeApiFeedHeaderTopicResultModel> topics;

    /**
     * Each activity is a BeeApiFeedResourceModel, whose items hold rows of images.
     */
    private List<BeeApiFeedResourceModel> activities;

    private List<BeeExpertRecommendModel> experts;

    /**
     * Returns the stored list itself, so changes made through it affect this model.
     */
    public List<BeeApiFeedResourceModel> getActivities() {
        return activities;
    }

    public void setActivities(List<BeeApiFeedResourceModel> activities) {
        this.activities = activities;
    }

    public List<BeeBannerViewModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BeeBannerViewModel> banners) {
        this.banners = banners;
    }

    public List<BeeApiFeedHeaderTopicResultModel> getTopics() {
        return topics;
    }

    public void setTopics(List<BeeApiFeedHeaderTopicResultModel> topics) {
        this.topics = topics;
    }

    public List<BeeExpertRecommendModel> getExperts() {
        return experts;
    }

    public void setExperts(List<BeeExpertRecommendModel> experts) {
        this.experts = experts;
    }
}
