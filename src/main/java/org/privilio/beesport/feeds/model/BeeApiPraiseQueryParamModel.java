/*
 * Request parameters for listing who praised a feed. nextCursor goes out through toMap and feedId
 * through toReplaceMap.
 */
package org.privilio.beesport.feeds.model;

import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeApiPraiseQueryParamModel extends BaseModel implements ApiSerializable {

    private long feedId;

    private String nextCursor;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    /**
     * Only nextCursor goes in this map. It is put even when null, which HashMap accepts.
     */
    @Override
    public Map toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("nextCursor", nextCursor);
        return map;
    }

    /**
     * feedId is returned only here and is kept out of toMap. The long is boxed to Long when it is
     * put.
     */
    @Override
    public Map toReplaceMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return map;
    }
}
