/*
 * Content of an IM push notification: title, text, avatar url and the decoded avatar bitmap. Every
 * field has a plain getter and setter; nothing here loads the bitmap from avatarUrl, so it stays
 * null until a caller sets it.
 */
package org.privilio.beesport.base.model.im;

import android.graphics.Bitmap;

import org.privilio.beesport.base.model.BaseModel;

/**
 * IM 推送通知的内容; bitmap is the avatar once it is loaded.
 */
public class BeeIMPushModel extends BaseModel {
    private String title;
    private String content;
    private String avatarUrl;
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
