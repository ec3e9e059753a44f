package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;

/**
 * The lock button of the running page was pressed; actionType 0 is a press, others a release.
 */
public class BeeEventRunningLockViewPressed extends BaseModel {
    @Getter
    @Setter
    private int actionType;
}
