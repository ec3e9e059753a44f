package org.privilio.beesport.group.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One page of a group's members, with the cursor of the next page and the group's total
 * member count.
 */
public class BeeApiGroupMemberResultModel extends BaseModel {
    private List<BeeApiGroupMemberItemResultModel> members;// 成员列表
    private String nextCursor;// 下一页游标
    private long totalCount;// 成员总数

    public List<BeeApiGroupMemberItemResultModel> getMembers() {
        return members;
    }

    public void setMembers(List<BeeApiGroupMemberItemResultModel> members) {
        this.members = members;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
