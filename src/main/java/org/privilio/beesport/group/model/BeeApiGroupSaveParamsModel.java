package org.privilio.beesport.group.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.privilio.beesport.base.util.CollectionUtil;

/**
 * Fields of a group to create or update. Only the fields that were set are sent;
 * groupId fills the {groupId} tag of the update endpoint and is not sent as a field.
 */
public class BeeApiGroupSaveParamsModel extends BaseModel implements ApiSerializable {
    private long groupId;// 群组id
    private String name;// 群组名称
    private String avatarUrl;// 群组头像
    private String description;// 群组简介
    private BeeApiGroupTypeParamsModel groupType;// 群分类
    private BeeApiGroupAreaCommonModel location;// 群地区

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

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

    public BeeApiGroupTypeParamsModel getGroupType() {
        return groupType;
    }

    public void setGroupType(BeeApiGroupTypeParamsModel groupType) {
        this.groupType = groupType;
    }

    public BeeApiGroupAreaCommonModel getLocation() {
        return location;
    }

    public void setLocation(BeeApiGroupAreaCommonModel location) {
        this.location = location;
    }

    @Override
    public Map toMap() {
        Map map = CollectionUtil.jsonToMap(this);
        map.remove("groupId");
        return map;
    }

    @Override
    public Map toReplaceMap() {
        Map map = new HashMap();
        // groupId fills the {groupId} tag of the endpoint key.
        map.put("groupId", groupId);
        return map;
    }
}
