/*
 * Event pairing a share flow's uuid with its result code, both set only by the constructor.
 */
package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A share flow ended; resultCode 0 is success.
 */
public class BeeEventShareFinish extends BaseModel {
    private String uuid;

    private int resultCode;

    public BeeEventShareFinish(String uuid, int resultCode) {
        this.uuid = uuid;
        this.resultCode = resultCode;
    }
}
