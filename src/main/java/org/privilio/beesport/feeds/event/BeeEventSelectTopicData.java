package org.privilio.beesport.feeds.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 选中的话题: uuid is the id the composer sent with its topic request, so only that composer takes
 * the topic.
 */
public class BeeEventSelectTopicData extends BaseModel {

    private String topic;

    private String uuid;

    public BeeEventSelectTopicData(String topic, String uuid) {
        this.topic = topic;
        this.uuid = uuid;
    }

    public String getTopic() {
        return topic;
    }

    public String getUuid() {
        return uuid;
    }
}
