/*
 * Response model that carries a list of bind sub-models, which is read through its getter and
 * replaced whole through its setter, without copying.
 */
package org.privilio.beesport.base.model.api.resp;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

public class BeeApiAccountResultBindModel extends BaseModel {

    private List<BeeAccountResultBindSubModel> binds;

    public List<BeeAccountResultBindSubModel> getBinds() {
        return binds;
    }

    public void setBinds(List<BeeAccountResultBindSubModel> binds) {
        this.binds = binds;
    }
}
