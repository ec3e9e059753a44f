/*
 * Holds the options for one media pick as plain get/set properties: the maximum count,
 * single-selection and crop flags, whether the camera is shown, a save directory and a media type.
 * Because it is Serializable, an instance can be written out whole with all six values.
 */
package org.privilio.beesport.base.view.ui.photo.beans;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

public class BeeMediaParamsDO extends BaseModel implements Serializable {
    /**
     * maxCount and mediaType are boxed Integers, so they stay null until set, while the boolean
     * flags default to false.
     */
    private Integer maxCount;
    private boolean singleMode;
    private boolean needCrop;

    private boolean showCamera;
    private String saveDir;
    private Integer mediaType;

    public Integer getMediaType() {
        return mediaType;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public boolean getSingleMode() {
        return singleMode;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public boolean getNeedCrop() {
        return needCrop;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }
}
