/*
 * Wraps the single cheat flag reported when an activity is finished. The flag reads false until
 * setCheat is called.
 */
package org.privilio.beesport.sport.model.api;

import org.privilio.beesport.base.model.BaseModel;

public class BeeRunningApiFinishActivityData extends BaseModel {
    private boolean cheat;

    public boolean isCheat() {
        return cheat;
    }

    public void setCheat(boolean cheat) {
        this.cheat = cheat;
    }
}
