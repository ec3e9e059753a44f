/*
 * Plain holder of a video's duration, width and height as integers, with a getter and setter for
 * each; no units are fixed here.
 */
package org.privilio.beesport.base.view.ui.photo.utils.video;

import org.privilio.beesport.base.model.BaseModel;

public class BeeVideoInfoModel extends BaseModel {

    private int duration;
    private int width;
    private int height;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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
}
