/*
 * Request parameters for the topic feed list on the found page: feed type, paging cursor and a
 * flag for recommended content.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.privilio.beesport.feeds.constant.BeeFeedType;

/**
 * 查询发现话题动态列表参数对象
 */
public class BeeApiTopicQueryForFoundParamModel extends BaseModel implements ApiSerializable {

    /**
     * An enum field, so it holds one of the BeeFeedType constants, or null when unset.
     */
    private BeeFeedType type;

    private String nextCursor;

    /**
     * False unless set, since a primitive boolean defaults to false.
     */
    private boolean showRecommend;

    public BeeFeedType getType() {
        return type;
    }

    public void setType(BeeFeedType type) {
        this.type = type;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public boolean isShowRecommend() {
        return showRecommend;
    }

    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
    }
}
