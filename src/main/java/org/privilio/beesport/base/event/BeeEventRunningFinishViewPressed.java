package org.privilio.beesport.base.event;

import lombok.Getter;

import org.privilio.beesport.base.model.BaseModel;

/**
 * The finish button of the running page was pressed; actionType 0 is a press, others a release.
 */
public class BeeEventRunningFinishViewPressed extends BaseModel {
    @Getter
    private int actionType;

    public BeeEventRunningFinishViewPressed(int actionType) {
        this.actionType = actionType;
    }
}
