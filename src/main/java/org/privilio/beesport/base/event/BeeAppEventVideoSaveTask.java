package org.privilio.beesport.base.event;

import lombok.Getter;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Asks for the video at url to be saved to the gallery.
 */
public class BeeAppEventVideoSaveTask extends BaseModel {
    @Getter
    private String url;

    public BeeAppEventVideoSaveTask(String url) {
        this.url = url;
    }
}
