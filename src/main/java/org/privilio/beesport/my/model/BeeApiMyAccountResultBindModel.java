package org.privilio.beesport.my.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * This is returned by getAccountBinds and unbindAccount, and it is nested in the home page model.
 * binds may be null.
 */
public class BeeApiMyAccountResultBindModel extends BaseModel {
    private List<BeeMyAccountResultBindSubModel> binds;

    public List<BeeMyAccountResultBindSubModel> getBinds() {
        return binds;
    }

    public void setBinds(List<BeeMyAccountResultBindSubModel> binds) {
        this.binds = binds;
    }
}
