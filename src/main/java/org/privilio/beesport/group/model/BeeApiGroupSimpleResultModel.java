/*
 * Holds a group's name, avatar and description plus three nested models for its type, area and
 * counters, exposed through plain getters and setters with no logic of its own.
 */
package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Basic group information inside the group detail result.
 * Type, location and counter may be null when the server leaves them out.
 */
public class BeeApiGroupSimpleResultModel extends BaseModel {
    private String name;// 群组名称
    private String avatarUrl;// 群组头像
    private String description;// 群组简介
    /**
     * Uses the item result type (id plus name), while BeeApiGroupSaveParamsModel sends only a
     * BeeApiGroupTypeParamsModel id, so saving needs the id copied over.
     */
    private BeeApiGroupTypeItemResultModel groupType;// 群分类
    /**
     * Same area type as BeeApiGroupSaveParamsModel.location, so a value read here can be set there
     * unchanged when saving.
     */
    private BeeApiGroupAreaCommonModel location;// 群地区
    private BeeApiGroupCounterResultModel counter;// 排名与人数

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BeeApiGroupTypeItemResultModel getGroupType() {
        return groupType;
    }

    public void setGroupType(BeeApiGroupTypeItemResultModel groupType) {
        this.groupType = groupType;
    }

    public BeeApiGroupAreaCommonModel getLocation() {
        return location;
    }

    public void setLocation(BeeApiGroupAreaCommonModel location) {
        this.location = location;
    }

    /**
     * Callers must check for null before reading any rank or member count through this.
     */
    public BeeApiGroupCounterResultModel getCounter() {
        return counter;
    }

    public void setCounter(BeeApiGroupCounterResultModel counter) {
        this.counter = counter;
    }
}
