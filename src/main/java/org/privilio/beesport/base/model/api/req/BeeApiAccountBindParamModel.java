/*
 * Holds a third-party account bind or unbind request: the account type, bind id, open id, auth
 * token and a force flag. All are set through the constructors or setters and never read back
 * here.
 */
package org.privilio.beesport.base.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 第三方账号绑定/解绑参数
 */
public class BeeApiAccountBindParamModel extends BaseModel implements ApiSerializable {
    // 第三方类型, 例如 Wechat
    private String type;
    private long bindId;
    private String openId;
    private String authToken;
    private boolean forceBind;

    public BeeApiAccountBindParamModel() {
    }

    /**
     * Fills only type and bindId; openId and authToken stay null and forceBind stays false until
     * their setters are called.
     */
    public BeeApiAccountBindParamModel(String type, long bindId) {
        this.type = type;
        this.bindId = bindId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setForceBind(boolean forceBind) {
        this.forceBind = forceBind;
    }
}
