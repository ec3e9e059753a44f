/*
 * Event object holding one sport data point. It is set at construction and replaceable through the
 * Lombok setter.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;

public class BeeAppEventRealTimeLocation extends BaseModel {

    @Getter
    @Setter
    private BeeSportDataPoint point;

    public BeeAppEventRealTimeLocation(BeeSportDataPoint point) {
        this.point = point;
    }

}
