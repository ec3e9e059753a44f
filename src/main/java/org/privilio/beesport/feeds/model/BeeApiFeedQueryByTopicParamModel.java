package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.privilio.beesport.base.util.StringUtil;

/**
 * 根据话题查询发feed对象
 */
public class BeeApiFeedQueryByTopicParamModel extends BaseModel implements ApiSerializable {

    private String name;

    private String type;

    private String nextCursor;

    public String getName() {
        return name;
    }

    /**
     * Stores the name as given; the API client encodes every query value when it builds the URL.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }
}
