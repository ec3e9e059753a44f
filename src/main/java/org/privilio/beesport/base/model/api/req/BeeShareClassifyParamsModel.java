package org.privilio.beesport.base.model.api.req;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 分享分类参数: the source (user, group, link, video...) and its id. uuid and tipTitle come
 * with a share page that was already set up.
 */
public class BeeShareClassifyParamsModel extends BaseModel implements Serializable, ApiSerializable {
    private long sourceId;
    // USER_PROFILE, USER_FEED, GROUP, LINK, VIDEO
    private String type;
    private String uuid;
    private String tipTitle;

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTipTitle() {
        return tipTitle;
    }
}
