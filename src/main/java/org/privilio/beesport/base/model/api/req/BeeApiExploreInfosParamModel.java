/*
 * Holds only the cursor of a paged news-list request; it stays null until setNextCursor is called.
 */
package org.privilio.beesport.base.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 资讯列表分页参数
 */
public class BeeApiExploreInfosParamModel extends BaseModel implements ApiSerializable {
    private String nextCursor;

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
