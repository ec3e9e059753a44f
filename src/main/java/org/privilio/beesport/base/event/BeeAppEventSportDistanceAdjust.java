/*
 * Event object carrying one new distance as an int, set at construction and changeable through the
 * Lombok setter.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppEventSportDistanceAdjust extends BaseModel{
    @Getter
    @Setter
    private int newDistance;

    public BeeAppEventSportDistanceAdjust(int newDistance) {
        this.newDistance = newDistance;
    }

}
