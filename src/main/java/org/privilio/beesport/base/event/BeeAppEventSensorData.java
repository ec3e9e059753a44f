package org.privilio.beesport.base.event;

import lombok.Getter;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Sensor data sampled during a run.
 */
public class BeeAppEventSensorData extends BaseModel {
    /**
     * The sensor's values (for the accelerometer x, y and z in m/s²), copied from the sensor
     * event, which the system reuses.
     */
    @Getter
    private float[] values;

    public BeeAppEventSensorData(float[] values) {
        this.values = values.clone();
    }
}
