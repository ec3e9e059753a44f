/*
 * Carries the id of a group announcement to delete. toReplaceMap builds a new map on each call,
 * holding that id under the key announcementId.
 */
package org.privilio.beesport.group.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiGroupNoticeDeleteParamModel extends BaseModel implements ApiSerializable {

    private long announcementId;

    public long getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(long announcementId) {
        this.announcementId = announcementId;
    }

    @Override
    public Map toReplaceMap() {
        Map map = new HashMap();
        // The long id is autoboxed into a Long, and an id that was never set is sent as 0.
        map.put("announcementId",announcementId);
        return map;
    }
}
