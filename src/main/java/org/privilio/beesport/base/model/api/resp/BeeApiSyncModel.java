/*
 * Sync response that wraps a single auth result model, exposed through a plain getter and setter,
 * with no other state.
 */
package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiSyncModel extends BaseModel {

    private BeeApiAuthResultModel userAccessModel;

    public BeeApiAuthResultModel getUserAccessModel() {
        return userAccessModel;
    }

    public void setUserAccessModel(BeeApiAuthResultModel userAccessModel) {
        this.userAccessModel = userAccessModel;
    }
}
