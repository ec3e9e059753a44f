package org.privilio.beesport.base.event;

import lombok.Getter;

import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Posted when the app config changed; configMap holds the new values.
 */
public class BeeAppEventConfigUpdated extends BaseModel {
    @Getter
    private Map configMap;

    public BeeAppEventConfigUpdated(Map configMap) {
        this.configMap = configMap;
    }
}
