/*
 * Describes one topic in a feed list header, with its name, banner image, description and link.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 话题Feed列表头部话题Topic对象
 */
public class BeeApiFeedHeaderTopicResultModel extends BaseModel {

    /**
     * A plain string, not an image object.
     */
    private String banner;

    private String name;

    private String description;

    private String link;

    /**
     * Takes name first and banner second, which differs from the field order, so callers must pass
     * the arguments in this order.
     */
    public BeeApiFeedHeaderTopicResultModel(String name, String banner, String description, String link) {
        this.name = name;
        this.banner = banner;
        this.description = description;
        this.link = link;
    }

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
