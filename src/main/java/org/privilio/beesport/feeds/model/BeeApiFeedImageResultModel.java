package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One image of a feed. path is the image URL and may be blank; the feed queries drop such images.
 */
public class BeeApiFeedImageResultModel extends BaseModel {

    private String path;

    public String getPath() {
        return path;
    }
}
