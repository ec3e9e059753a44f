package org.privilio.beesport.base.view.ui.photo.event;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.BeeCommonImageModel;

/**
 * Result of a media pick, tagged with the uuid of the request. For a video the single image is its
 * thumbnail and the video fields are set as well.
 */
public class BeeMediaPickerFinishEvent extends BaseModel {

    private String uuid;
    private int mediaType;
    private List<BeeCommonImageModel> images;
    private String videoPath;
    private long videoDuration;
    // 视频是压缩后的副本, 用完可删
    private boolean needDeleteVideo;

    public BeeMediaPickerFinishEvent(String uuid, int mediaType, List<BeeCommonImageModel> images) {
        this.uuid = uuid;
        this.mediaType = mediaType;
        this.images = images;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMediaType() {
        return mediaType;
    }

    public List<BeeCommonImageModel> getImages() {
        return images;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public boolean isNeedDeleteVideo() {
        return needDeleteVideo;
    }

    public void setNeedDeleteVideo(boolean needDeleteVideo) {
        this.needDeleteVideo = needDeleteVideo;
    }
}
