/*
 * Event carrying one countdown value, fixed by the constructor and read through the
 * Lombok-generated getter.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One tick of the start countdown.
 */
public class BeeEventCountDown extends BaseModel {
    @Getter
    private int countDown;

    public BeeEventCountDown(int countDown) {
        this.countDown = countDown;
    }
}
