package org.privilio.beesport.sport.model.api;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One section of a track's feed: its distance in meters, its time in seconds and its value.
 */
public class BeeRunningApiFeed extends BaseModel {
    private int sectionDistance;
    private int sectionTime;
    private int sectionValue;

    public int getSectionDistance() {
        return sectionDistance;
    }

    public int getSectionTime() {
        return sectionTime;
    }

    public int getSectionValue() {
        return sectionValue;
    }
}
