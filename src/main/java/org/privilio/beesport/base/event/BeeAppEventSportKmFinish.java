package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Posted when a run completes another kilometre.
 */
public class BeeAppEventSportKmFinish extends BaseModel {
}
