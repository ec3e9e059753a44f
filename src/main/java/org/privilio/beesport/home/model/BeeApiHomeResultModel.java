/*
 * Holds the banner list of a home response in a single field, with a getter and setter that store
 * and return the list as given.
 */
package org.privilio.beesport.home.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;

public class BeeApiHomeResultModel extends BaseModel {

    private List<BeeBannerViewModel> banners;

    public List<BeeBannerViewModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BeeBannerViewModel> banners) {
        this.banners = banners;
    }
}
