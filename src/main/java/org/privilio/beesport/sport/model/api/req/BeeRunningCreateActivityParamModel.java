package org.privilio.beesport.sport.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Body of POST running, which creates an activity before its track and analysis are uploaded.
 * startTime is in seconds.
 */
public class BeeRunningCreateActivityParamModel extends BaseModel implements ApiSerializable {

    private int type;
    private boolean indoor;
    private String source;
    private double startTime;

    public void setType(int type) {
        this.type = type;
    }

    public void setIndoor(boolean indoor) {
        this.indoor = indoor;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }
}
