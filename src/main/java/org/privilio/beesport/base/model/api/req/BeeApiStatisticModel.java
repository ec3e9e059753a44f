package org.privilio.beesport.base.model.api.req;

import java.util.Map;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One statistics point: when it happened, the event name and its parameters.
 */
public class BeeApiStatisticModel extends BaseModel {
    private long ts;
    private String eventName;
    private Map params;

    public BeeApiStatisticModel(long ts, String eventName, Map params) {
        this.ts = ts;
        this.eventName = eventName;
        this.params = params;
    }
}
