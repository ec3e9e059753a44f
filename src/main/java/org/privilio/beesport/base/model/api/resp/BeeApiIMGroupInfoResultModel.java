/*
 * Cache row for one IM group: the local primary key, the group's id, title, company and customer
 * ids, avatar url and the time it was cached. The constructor sets every field at once, and each
 * field also has a getter and setter.
 */
package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A row of BEE_API_IMGROUP_INFO_RESULT_MODEL: an IM group cached with the time it was fetched.
 */
public class BeeApiIMGroupInfoResultModel extends BaseModel {
    // "_id":本地数据库的主键
    private Long id;
    private String groupId;
    private String title;
    private int companyId;
    private String customerId;
    private String avatarUrl;
    private long cacheTime;

    /**
     * Takes the fields in a fixed order; groupId, title, customerId and avatarUrl are all Strings,
     * so passing them in the wrong order is not caught by the compiler.
     */
    public BeeApiIMGroupInfoResultModel(Long id, String groupId, String title, int companyId, String customerId, String avatarUrl, long cacheTime) {
        this.id = id;
        this.groupId = groupId;
        this.title = title;
        this.companyId = companyId;
        this.customerId = customerId;
        this.avatarUrl = avatarUrl;
        this.cacheTime = cacheTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * cacheTime is a long stamp of when the row was cached; comparing it with the current time
     * tells how old the cached title and avatar are.
     */
    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
