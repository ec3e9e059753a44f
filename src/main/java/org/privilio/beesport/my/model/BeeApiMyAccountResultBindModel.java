/*
 * Lists bound accounts as BeeAccountResultBindSubModel entries with a success flag.
 * MyApi.getAccountBinds and unbindAccount both reply with this type, and the home page model nests
 * it.
 */
package org.privilio.beesport.my.model;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;

public class BeeApiMyAccountResultBindModel extends BaseModel {
    private List<BeeAccountResultBindSubModel> binds;
    /**
     * false unless set.
     */
    private boolean success;

    public List<BeeAccountResultBindSubModel> getBinds() {
        return binds;
    }

    public void setBinds(List<BeeAccountResultBindSubModel> binds) {
        this.binds = binds;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
