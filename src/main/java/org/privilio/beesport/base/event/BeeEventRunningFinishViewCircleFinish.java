/*
 * Fieldless marker type; only its class, extending BaseModel, carries meaning.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeEventRunningFinishViewCircleFinish extends BaseModel {
    public BeeEventRunningFinishViewCircleFinish() {

    }
}
