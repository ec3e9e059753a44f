/*
 * Pairs a notice model with a group id in plain mutable fields, so both travel together as one
 * BaseModel object.
 */
package org.privilio.beesport.group.event;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.group.model.BeeApiGroupNoticeCommonModel;

public class BeeGroupInfoChangeEvent extends BaseModel {
    private BeeApiGroupNoticeCommonModel noticeInfo;
    private int groupId;

    public BeeGroupInfoChangeEvent() {
    }

    /**
     * Keeps the notice reference as given, without copying; the no-arg constructor leaves it null
     * and groupId at 0.
     */
    public BeeGroupInfoChangeEvent(BeeApiGroupNoticeCommonModel noticeInfo, int id) {
        this.noticeInfo = noticeInfo;
        groupId = id;
    }

    public BeeApiGroupNoticeCommonModel getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(BeeApiGroupNoticeCommonModel noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
