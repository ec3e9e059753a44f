/*
 * Stand-in for wkvideoplayer's VideoUrl (com.android.tedcoder.wkvideoplayer, not served by any
 * registry): one format of a video, a label and its address.
 */
package com.android.tedcoder.wkvideoplayer.model;

public class VideoUrl {

    private String formatName;

    private String formatUrl;

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }
}
