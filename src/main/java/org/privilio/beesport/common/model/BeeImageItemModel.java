package org.privilio.beesport.common.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One image item: the image path or url and the id of what it shows (a feed, an item...); in the
 * goods page's areas also its title and the link a tap opens.
 */
public class BeeImageItemModel extends BaseModel implements Serializable {
    private long id;
    private String path;
    private String title;
    private String url;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
