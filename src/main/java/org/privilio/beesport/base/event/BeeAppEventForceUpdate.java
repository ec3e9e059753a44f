package org.privilio.beesport.base.event;

import lombok.Getter;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A new app version is offered; with forceUpdate the user must install it.
 */
public class BeeAppEventForceUpdate extends BaseModel {
    @Getter
    private String updateLink;

    @Getter
    private String updateMsg;

    @Getter
    private String updateVersion;

    @Getter
    private boolean forceUpdate;

    public BeeAppEventForceUpdate(String updateLink, String updateMsg, String updateVersion, boolean forceUpdate) {
        this.updateLink = updateLink;
        this.updateMsg = updateMsg;
        this.updateVersion = updateVersion;
        this.forceUpdate = forceUpdate;
    }
}
