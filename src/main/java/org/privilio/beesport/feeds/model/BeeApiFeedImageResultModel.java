package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.feeds.constant.MediaType;

/**
 * One image of a feed. path is the image URL and may be blank; the feed queries drop such images.
 * A video (type 1) plays videoPath with path as its cover; a link (url set) shows as a card with
 * its title and content.
 */
public class BeeApiFeedImageResultModel extends BaseModel {

    private String path;
    private int type;
    private String videoPath;
    private String title;
    private String content;
    private String url;

    public BeeApiFeedImageResultModel() {
    }

    public BeeApiFeedImageResultModel(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return type == MediaType.VIDEO.value();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
