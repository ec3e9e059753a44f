/*
 * Holds the banners, experts and hot activities of a home index response, each as a list with a
 * getter and setter that store and return the list as given.
 */
package org.privilio.beesport.home.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.common.model.BeeRecommendHotItemModel;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;

public class BeeHomeIndexV3ResultModel extends BaseModel {
    /**
     * banners and experts are public, so writing them directly and calling their setters change
     * the same field.
     */
    public List<BeeBannerViewModel> banners;
    public List<BeeHomeIndExpertsV3Model> experts;
    private List<BeeRecommendHotItemModel> hotActivities;

    public List<BeeBannerViewModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BeeBannerViewModel> banners) {
        this.banners = banners;
    }

    public List<BeeHomeIndExpertsV3Model> getExperts() {
        return experts;
    }

    public void setExperts(List<BeeHomeIndExpertsV3Model> experts) {
        this.experts = experts;
    }

    public List<BeeRecommendHotItemModel> getHotActivities() {
        return hotActivities;
    }

    public void setHotActivities(List<BeeRecommendHotItemModel> hotActivities) {
        this.hotActivities = hotActivities;
    }
}
