package org.privilio.beesport.feeds.constant;

/**
 * 动态媒体类型: the int value travels in drafts and in the publish request.
 */
public enum MediaType {
    PICTURE(0),
    VIDEO(1);

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
