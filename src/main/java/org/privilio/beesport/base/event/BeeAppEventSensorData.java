package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Sensor data sampled during a run.
 */
public class BeeAppEventSensorData extends BaseModel {
}
