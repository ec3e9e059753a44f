/*
 * Carries no data; listeners can tell it apart only by its class.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppEventUserAuthInvalid extends BaseModel {

    public BeeAppEventUserAuthInvalid() {
    }
}
