package org.privilio.beesport.my.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One page of the fans or following list with the cursor of the next page. users may be null.
 */
public class BeeApiFansListResultModel extends BaseModel {
    private List<BeeApiFansListItemResultModel> users;// 用户列表
    private String nextCursor;// 下一页游标

    public List<BeeApiFansListItemResultModel> getUsers() {
        return users;
    }

    public void setUsers(List<BeeApiFansListItemResultModel> users) {
        this.users = users;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
