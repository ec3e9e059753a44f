/*
 * Holds one page of users who praised an item, plus a total count and nextCursor for the next
 * page.
 */
package org.privilio.beesport.feeds.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiPraiseResultModel extends BaseModel {
    private List<BeeApiPraiseItemResultModel> users;

    /**
     * A count kept separately from users, which holds only the current page.
     */
    private long totalNum;

    private String nextCursor;

    public List<BeeApiPraiseItemResultModel> getUsers() {
        return users;
    }

    public void setUsers(List<BeeApiPraiseItemResultModel> users) {
        this.users = users;
    }

    public long getTotalNum() {
        // Returns the stored count directly; nothing here checks it against the size of users.
        return totalNum;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
