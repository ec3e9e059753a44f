package org.privilio.beesport.feeds.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Asks for a stored photo feed draft to be uploaded again, by its draft name.
 */
public class BeeRetryPublishPhotoFeedData extends BaseModel {

    private String draftName;

    public BeeRetryPublishPhotoFeedData(String draftName) {
        this.draftName = draftName;
    }

    public String getDraftName() {
        return draftName;
    }
}
