package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BeeBaseModel;

public class BeeApiSyncModel extends BeeBaseModel {

    /**
     * Null until setUserAccessModel is called.
     */
    private BeeApiAuthResultModel userAccessModel;

    public BeeApiAuthResultModel getUserAccessModel() {
        return userAccessModel;
    }

    public void setUserAccessModel(BeeApiAuthResultModel userAccessModel) {
        this.userAccessModel = userAccessModel;
    }
}
