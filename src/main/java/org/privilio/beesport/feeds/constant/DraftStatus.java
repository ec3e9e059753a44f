package org.privilio.beesport.feeds.constant;

/**
 * 草稿状态: the int value is what a draft stores in its status field.
 */
public enum DraftStatus {
    NORMAL(0),
    UPLOADING(1);

    private final int value;

    DraftStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
