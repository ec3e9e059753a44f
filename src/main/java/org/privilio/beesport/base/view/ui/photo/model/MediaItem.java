package org.privilio.beesport.base.view.ui.photo.model;

/**
 * One photo or video of the media store, as MediaUtils reads it. Photos carry only the path and
 * the date added; videos also carry title, duration, size and a thumbnail file.
 */
public class MediaItem {

    private String path;
    private long dateAdded;
    private String title;
    private Long duration;
    // 时长文字, 如 "01:15"
    private String durationText;
    private Long size;
    private String thumbnailPath;
    // BeeMediaType 的 type 值
    private int mediaType;

    public MediaItem() {
    }

    public MediaItem(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getSize() {
        return size;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
