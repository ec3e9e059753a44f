/*
 * Mutable event object with only the implicit constructor. Each int field stays zero, and type
 * stays null, until its Lombok setter is called.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.sport.constant.BeeSportActivityType;

public class BeeAppEventSportKmTip extends BaseModel {
    @Getter
    @Setter
    private int kmIndex;
    @Getter
    @Setter
    private int myLastPace;
    @Getter
    @Setter
    private int mySeconds;
    @Getter
    @Setter
    private int adversarySeconds;
    @Getter
    @Setter
    private BeeSportActivityType type;
}
