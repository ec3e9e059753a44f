package org.privilio.beesport.base.model;

import java.io.Serializable;

/**
 * An image picked or taken on the device, or a remote image: its path or url and its pixel size
 * (0 when not known yet).
 */
public class BeeCommonImageModel extends BaseModel implements Serializable {
    private String path;
    private long width;
    private long height;

    public BeeCommonImageModel(String path) {
        this.path = path;
    }

    public BeeCommonImageModel(String path, long width, long height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }
}
