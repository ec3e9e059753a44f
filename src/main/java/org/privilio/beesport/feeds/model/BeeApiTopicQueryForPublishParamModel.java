/*
 * Request parameters for the topics offered when publishing a feed of a given BeeFeedType, with
 * size as a count.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.privilio.beesport.feeds.constant.BeeFeedType;

public class BeeApiTopicQueryForPublishParamModel extends BaseModel implements ApiSerializable {

    private BeeFeedType type;

    /**
     * 0 when not set; no range check is done here.
     */
    private int size;

    public BeeFeedType getType() {
        return type;
    }

    public void setType(BeeFeedType type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
