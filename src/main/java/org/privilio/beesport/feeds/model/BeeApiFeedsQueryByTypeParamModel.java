package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 按类型查询feed: type such as "HOT", "LATEST" or "EXPERT", left null for the followed feeds.
 */
public class BeeApiFeedsQueryByTypeParamModel extends BaseModel implements ApiSerializable {

    private String type;

    private String nextCursor;

    public void setType(String type) {
        this.type = type;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
