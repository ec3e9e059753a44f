package org.privilio.beesport.my.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Posted after the user followed or unfollowed someone. optType 0 means followed and 1 means
 * unfollowed; lists that show that user update their follow state from it.
 */
public class BeeMyFollowOperateEvent extends BaseModel {
    private int userId;// 被关注的用户id
    private int optType;// 0 关注, 1 取消关注

    public BeeMyFollowOperateEvent(int userId, int optType) {
        this.userId = userId;
        this.optType = optType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }
}
