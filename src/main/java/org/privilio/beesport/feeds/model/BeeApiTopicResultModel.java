/*
 * Holds one page of topics from the API, with nextCursor for the next page.
 */
package org.privilio.beesport.feeds.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiTopicResultModel extends BaseModel {

    /**
     * Sent back with the next request to continue the topic list.
     */
    private String nextCursor;

    private List<BeeApiTopicItemResultModel> topics;

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public List<BeeApiTopicItemResultModel> getTopics() {
        return topics;
    }

    public void setTopics(List<BeeApiTopicItemResultModel> topics) {
        this.topics = topics;
    }
}
