/*
 * Describes one entry of an activity section as plain fields: title, media URL, path, badge number
 * and a drawable resource id.
 */
package org.privilio.beesport.my.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Implements Serializable so instances can be written with Java serialization; every field it
 * declares is a String or an int.
 */
public class BeeCommonResourceModel extends BaseModel implements Serializable {
    private String title;
    private String mediaUrl;
    private String path;
    private int badgeNum;
    private int pathResId;

    /**
     * Leaves every field null or 0.
     */
    public BeeCommonResourceModel() {
        super();
    }

    public BeeCommonResourceModel(String title, String path, @android.support.annotation.DrawableRes int pathResId) {
        this.title = title;
        this.path = path;
        this.pathResId = pathResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getBadgeNum() {
        return badgeNum;
    }

    public void setBadgeNum(int badgeNum) {
        this.badgeNum = badgeNum;
    }

    public int getPathResId() {
        return pathResId;
    }

    public void setPathResId(int pathResId) {
        this.pathResId = pathResId;
    }
}
