/*
 * Holds the data of one discovery screen: banner, expert, group and topic lists plus a market tag.
 * Each is set and read through plain accessors with no checks, so a getter returns whatever was
 * last set, or null before any set. Setters keep the caller's list reference, so later changes the
 * caller makes to a list show through here.
 */
package org.privilio.beesport.found.viewmodel;

import java.io.Serializable;
import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.feeds.model.BeeApiTopicItemResultModel;

public class BeeDiscoveryViewModel extends BaseModel implements Serializable {
    /**
     * The fields have package access, so classes in this package can read or write them directly
     * without going through the accessors.
     */
    List<BeeBannerViewModel> banners;

    List<BeeExpertsViewModel> experts;

    List<BeeGroupViewModel> groups;

    List<BeeApiTopicItemResultModel> topics;

    BeeMarketTagViewModel marketTag;

    public BeeMarketTagViewModel getMarketTag() {
        return marketTag;
    }

    public void setMarketTag(BeeMarketTagViewModel marketTag) {
        this.marketTag = marketTag;
    }

    public List<BeeBannerViewModel> getBanners() {
        return banners;
    }

    public void setBanners(List<BeeBannerViewModel> banners) {
        this.banners = banners;
    }

    public List<BeeExpertsViewModel> getExperts() {
        return experts;
    }

    public void setExperts(List<BeeExpertsViewModel> experts) {
        this.experts = experts;
    }

    public List<BeeGroupViewModel> getGroups() {
        return groups;
    }

    public void setGroups(List<BeeGroupViewModel> groups) {
        this.groups = groups;
    }

    public List<BeeApiTopicItemResultModel> getTopics() {
        return topics;
    }

    public void setTopics(List<BeeApiTopicItemResultModel> topics) {
        this.topics = topics;
    }
}
