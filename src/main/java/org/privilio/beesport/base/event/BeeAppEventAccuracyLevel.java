/*
 * Event object carrying one location accuracy level, fixed in the constructor and read through the
 * Lombok-generated getLevel.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.sport.constant.LocationAccuracy;

public class BeeAppEventAccuracyLevel extends BaseModel {

    @Getter
    private LocationAccuracy level;

    public BeeAppEventAccuracyLevel(LocationAccuracy level) {
        this.level = level;
    }
}
