package org.privilio.beesport.common.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One image item: the image path or url and the id of what it shows (a feed, an item...).
 */
public class BeeImageItemModel extends BaseModel implements Serializable {
    private long id;
    private String path;
    /** the title shown with the image, and the link it opens */
    private String title;
    private String redirect;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getRedirect() {
        return redirect;
    }
}
