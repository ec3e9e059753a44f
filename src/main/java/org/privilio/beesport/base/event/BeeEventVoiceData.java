/*
 * Holds one boolean, set at construction and later via setCloseVoice; with no no-argument
 * constructor, every creator must choose it.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeEventVoiceData extends BaseModel {
    private boolean isCloseVoice;

    public BeeEventVoiceData(boolean isCloseVoice) {
        this.isCloseVoice = isCloseVoice;
    }

    public boolean isCloseVoice() {
        return isCloseVoice;
    }

    public void setCloseVoice(boolean closeVoice) {
        isCloseVoice = closeVoice;
    }
}
