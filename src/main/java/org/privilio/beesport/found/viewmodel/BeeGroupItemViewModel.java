/*
 * Carries the display data of one group entry: name, description, avatar URL, tag and mark texts
 * with their icon URLs, a cell link and a numeric type. Every field is private and has a plain
 * getter and setter with no checks. Unset strings read as null and an unset type reads as 0.
 */
package org.privilio.beesport.found.viewmodel;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

public class BeeGroupItemViewModel extends BaseModel implements Serializable {
    /**
     * Each field is declared next to or after its accessors rather than grouped at the top, so
     * look below each getter and setter pair for the field it uses.
     */
    private String avatarTagUrl;

    public String getAvatarTagUrl() {
        return avatarTagUrl;
    }

    public void setAvatarTagUrl(String avatarTagUrl) {
        this.avatarTagUrl = avatarTagUrl;
    }

    public String getMarkString() {
        return markString;
    }

    public void setMarkString(String markString) {
        this.markString = markString;
    }

    public String getMarkIconUrl() {
        return markIconUrl;
    }

    public void setMarkIconUrl(String markIconUrl) {
        this.markIconUrl = markIconUrl;
    }

    private String markString;

    private String markIconUrl;

    /**
     * Any long is accepted and returned as given; nothing in this class gives the values a meaning
     * or a range.
     */
    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    private long type;

    public String getTagString() {
        return tagString;
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
    }

    private String tagString;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    private String avatarUrl;

    /**
     * The link is stored exactly as given; this class neither parses nor opens it.
     */
    public String getCellLink() {
        return cellLink;
    }

    public void setCellLink(String cellLink) {
        this.cellLink = cellLink;
    }

    private String cellLink;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String description;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getTagIconUrl() {
        return tagIconUrl;
    }

    public void setTagIconUrl(String tagIconUrl) {
        this.tagIconUrl = tagIconUrl;
    }

    private String tagIconUrl;
}
