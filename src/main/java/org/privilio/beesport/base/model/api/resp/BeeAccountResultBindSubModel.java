/*
 * Result for one third-party account in a bind response: bind id, account type, nickname, open id,
 * the rc string and a success flag. bindId is a boxed Long, so getBindId can return null and must
 * be checked before unboxing.
 */
package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

/**
 * 一个第三方账号的绑定结果
 */
public class BeeAccountResultBindSubModel extends BaseModel {
    private Long bindId;
    private String type;
    private String nick;
    private String openId;
    private String rc;
    private boolean success;

    public Long getBindId() {
        return bindId;
    }

    public void setBindId(Long bindId) {
        this.bindId = bindId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNick() {
        return nick;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRc() {
        return rc;
    }

    public boolean isSuccess() {
        return success;
    }
}
