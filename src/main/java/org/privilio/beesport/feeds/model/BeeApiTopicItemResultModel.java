package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One topic of the topic lists: its name (without the # marks) and an optional icon.
 */
public class BeeApiTopicItemResultModel extends BaseModel {

    private String name;

    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
