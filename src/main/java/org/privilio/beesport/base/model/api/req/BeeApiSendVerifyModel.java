/*
 * Carries the phone number an SMS code is requested for; it is set once in the constructor and has
 * no setter.
 */
package org.privilio.beesport.base.model.api.req;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 短信验证码请求参数
 */
public class BeeApiSendVerifyModel extends BaseModel implements ApiSerializable {
    private String phone;

    public BeeApiSendVerifyModel(String phone) {
        this.phone = phone;
    }
}
