/*
 * Event object wrapping one GPS location model. Lombok generates both a getter and a setter, so
 * the model can be replaced after construction.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;

public class BeeAppEventAmapLocation extends BaseModel {

    @Getter
    @Setter
    private BeeSportGpsLocationModel gpsModel;

    public BeeAppEventAmapLocation(BeeSportGpsLocationModel gpsModel) {
        this.gpsModel = gpsModel;
    }

}
