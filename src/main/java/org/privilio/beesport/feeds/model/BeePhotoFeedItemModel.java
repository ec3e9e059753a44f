package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 动态图片/视频项: the uploaded image path (a video's cover for a video), the video path, the size,
 * the MediaType value and a video's length.
 */
public class BeePhotoFeedItemModel extends BaseModel {

    private String path;

    private String videoPath;

    private int width;

    private int height;

    private int type;

    private long length;

    private String photoName;

    public BeePhotoFeedItemModel() {
    }

    public BeePhotoFeedItemModel(String path, String videoPath, int width, int height, int type, long length) {
        this.path = path;
        this.videoPath = videoPath;
        this.width = width;
        this.height = height;
        this.type = type;
        this.length = length;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }
}
