package org.privilio.beesport.base.event;

import lombok.Getter;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Posted once a second while a run is recorded; seconds is the time run so far.
 */
public class BeeAppEventSportHeartbeat extends BaseModel {
    @Getter
    private int seconds;

    public BeeAppEventSportHeartbeat(int seconds) {
        this.seconds = seconds;
    }
}
