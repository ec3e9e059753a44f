package org.privilio.beesport.base.view.ui.photo.utils;

/**
 * 媒体类型: the int value travels in intents ("mediaType", "pickType") and from JavaScript.
 */
public enum BeeMediaType {

    MEDIA_PHOTO(1),
    MEDIA_VIDEO(2);

    private final int type;

    BeeMediaType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
