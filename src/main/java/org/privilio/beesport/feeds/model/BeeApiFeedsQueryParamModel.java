package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 我的动态: only the cursor of the next page.
 */
public class BeeApiFeedsQueryParamModel extends BaseModel implements ApiSerializable {

    private String nextCursor;

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
