/*
 * Holds the content of one share: title, text, link, images, a server share id and extra fields
 * for files and mini program paths. getDefault builds a fallback message from a link, and the
 * platform-aware getters swap in Weibo-specific text or image when those are set. All fields are
 * plain state, filled by setters or by Gson parsing in the web page activity, which sets fields by
 * their JSON keys.
 */
package org.privilio.beesport.base.view.activity.share.model;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.privilio.beesport.base.d.SharePlatform;
import org.privilio.beesport.base.model.BaseModel;

/**
 * 要分享的内容数据
 */

public class BeeShareMessageModel extends BaseModel implements Serializable {

    private static final long serialVersionUID = -2504885347874930244L;

    private String title;
    private String imageUrl;

    private String url;
    private String text;
    private long shareId;
    /**
     * Used instead of text only for Sina Weibo; when null, Weibo gets the common text.
     */
    private String weiboShareText;
    /**
     * Weibo-only image; when null, Weibo falls back to imageUrl like every other platform.
     */
    private String mainImageUrl;

    private Bitmap imageData;
    private String uuid;

    /**
     * A local file to share, a mini program path, and the heading the share sheet shows.
     */
    private String file;
    /**
     * minipath and tipTitle have no setters here, so only reflective parsing such as Gson can fill
     * them.
     */
    private String minipath;
    private String tipTitle;

    /**
     * Builds a message for a link with a fixed Chinese title, fixed text and a fixed default
     * image. The Weibo text ends with the link, so a link ending in /a gives Weibo text ending in
     * /a, and a null link appends the word null.
     */
    static public BeeShareMessageModel getDefault(String url) {
        BeeShareMessageModel model = new BeeShareMessageModel();
        model.setText("蜂潮是种运动，运动不只蜂潮");
        model.setTitle("蜂潮运动");
        model.setUrl(url);
        model.setWeiboShareText("@蜂潮运动 这里的活动看来看看呀。" + model.getUrl());
        model.setImageUrl("http://static.appshare.example/index/v1/resources/img/default-share.png");
        return model;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns mainImageUrl only for SinaWeibo when it is non-null; any other platform, or a null
     * mainImageUrl, gets imageUrl.
     */
    public String getImageUrl(SharePlatform platform) {
        if (platform == SharePlatform.SinaWeibo && mainImageUrl != null) {
            return mainImageUrl;
        }
        return imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText(SharePlatform platform) {
        if (platform == SharePlatform.SinaWeibo && weiboShareText != null) {
            return weiboShareText;
        }
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public void setWeiboShareText(String weiboShareText) {
        this.weiboShareText = weiboShareText;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getMinipath() {
        return minipath;
    }

    public String getTipTitle() {
        return tipTitle;
    }
}
