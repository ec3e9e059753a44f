/*
 * Stand-in for wkvideoplayer's Video: a named video with its formats (VideoUrl).
 */
package com.android.tedcoder.wkvideoplayer.model;

import java.util.ArrayList;

public class Video {

    private String videoName;

    private ArrayList<VideoUrl> videoUrl;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public ArrayList<VideoUrl> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
        this.videoUrl = videoUrl;
    }
}
