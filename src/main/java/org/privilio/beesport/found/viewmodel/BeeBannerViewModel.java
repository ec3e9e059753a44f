package org.privilio.beesport.found.viewmodel;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One banner of the discovery, home and goods pages: its image, the link a tap opens, its title
 * and its place among the banners.
 */
public class BeeBannerViewModel extends BaseModel implements Serializable {
    private String imageUrl;
    private String url;
    private String title;
    private int sort;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }
}
