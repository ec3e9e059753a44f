/*
 * Holds one page of feeds from the API along with nextCursor for the next page. It also carries
 * page extras: a banner, a description, floating text and a share message model.
 */
package org.privilio.beesport.feeds.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;

public class BeeApiFeedsResultModel extends BaseModel {

    /**
     * feeds : [{}]
     * nextCursor : 项目4
     */

    private String nextCursor;
    /**
     * The feed items on this page; nextCursor leads to the page after it.
     */
    private List<BeeApiFeedItemResultModel> feeds;
    /**
     * A single share model for the whole page, kept apart from the feed items.
     */
    private BeeShareMessageModel shareModel;
    private String banner;
    private String description;
    /**
     * Plain text, stored as the API sends it.
     */
    private String floatingText;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public List<BeeApiFeedItemResultModel> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<BeeApiFeedItemResultModel> feeds) {
        this.feeds = feeds;
    }

    public BeeShareMessageModel getShareModel() {
        return shareModel;
    }

    public void setShareModel(BeeShareMessageModel shareModel) {
        this.shareModel = shareModel;
    }

    public String getFloatingText() {
        return floatingText;
    }

    public void setFloatingText(String floatingText) {
        this.floatingText = floatingText;
    }
}
