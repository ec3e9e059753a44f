/*
 * Holds the result of listing a group's announcements, together with the viewing user's status in
 * that group. Both values are set and returned unchanged, and either is null if it was never set.
 */
package org.privilio.beesport.group.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiGroupNoticeListResultModel extends BaseModel {
    /**
     * Each element is one announcement; the list is stored by reference, not copied.
     */
    private List<BeeApiGroupNoticeCommonModel> announcements;
    /**
     *"userStatus": {
     "admin": false,
     "joinable": true,
     "joined": false
     }
     */
    private BeeApiGroupUserStatusResultModel userStatus;

    public List<BeeApiGroupNoticeCommonModel> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(List<BeeApiGroupNoticeCommonModel> announcements) {
        this.announcements = announcements;
    }

    public BeeApiGroupUserStatusResultModel getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(BeeApiGroupUserStatusResultModel userStatus) {
        this.userStatus = userStatus;
    }
}
