package org.privilio.beesport.feeds.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * One feed by id. The id goes into the path ("feed.{feedId}"), not into the query.
 */
public class BeeApiFeedIdParamModel extends BaseModel implements ApiSerializable {

    private long feedId;

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    @Override
    public Map toMap() {
        return new HashMap();
    }

    @Override
    public Map toReplaceMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return map;
    }
}
