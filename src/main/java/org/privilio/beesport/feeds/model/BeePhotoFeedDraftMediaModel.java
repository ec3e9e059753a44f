/*
 * Describes one picture or video of a draft, keeping local and remote paths side by side along
 * with its size and length. mediaType holds a MediaType int, and isImage and isVideo compare
 * against those values.
 */
package org.privilio.beesport.feeds.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.feeds.constant.MediaType;

/**
 * 草稿中的一个媒体: local files until uploaded, remote URLs after. A video keeps its cover image in
 * the image fields.
 */
public class BeePhotoFeedDraftMediaModel extends BaseModel {

    /**
     * Defaults to 0, so a media whose type was never set reads as a picture: isImage is true and
     * isVideo is false.
     */
    private int mediaType;

    private String localImageUrl;

    private String localVideoUrl;

    /**
     * The remote pair is set separately from the local pair, so a media can have a local path and
     * a null remote one.
     */
    private String remoteImageUrl;

    private String remoteVideoUrl;

    private int width;

    private int height;

    private long length;

    /**
     * Any value other than 0 or 1 makes both isImage and isVideo false.
     */
    public boolean isImage() {
        return mediaType == MediaType.PICTURE.value();
    }

    public boolean isVideo() {
        return mediaType == MediaType.VIDEO.value();
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }

    public String getRemoteImageUrl() {
        return remoteImageUrl;
    }

    public void setRemoteImageUrl(String remoteImageUrl) {
        this.remoteImageUrl = remoteImageUrl;
    }

    public String getRemoteVideoUrl() {
        return remoteVideoUrl;
    }

    public void setRemoteVideoUrl(String remoteVideoUrl) {
        this.remoteVideoUrl = remoteVideoUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
