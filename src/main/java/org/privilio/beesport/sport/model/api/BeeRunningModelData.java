/*
 * Pairs an activity description, brad, with its location collection, ralc. Both fields are public
 * as well as having accessors, so code can assign them directly without the setters.
 */
package org.privilio.beesport.sport.model.api;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

public class BeeRunningModelData extends BaseModel implements ApiSerializable {
    public BeeRunningApiActivityData brad;
    public BeeRunningApiLocationCollection ralc;

    public BeeRunningApiActivityData getBrad() {
        return brad;
    }

    public BeeRunningApiLocationCollection getRalc() {
        return ralc;
    }

    public void setBrad(BeeRunningApiActivityData brad) {
        this.brad = brad;
    }

    public void setRalc(BeeRunningApiLocationCollection ralc) {
        this.ralc = ralc;
    }
}
