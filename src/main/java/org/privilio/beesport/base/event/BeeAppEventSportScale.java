/*
 * Event object carrying one zoom direction flag, set at construction and changeable through its
 * setter.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppEventSportScale extends BaseModel{
    @Getter
    @Setter
    private boolean zoomIn;

    public BeeAppEventSportScale(boolean zoomIn) {
        this.zoomIn = zoomIn;
    }

}
