/*
 * Carries the single secretKey used to resolve a short link or QR code address; it is write-only
 * here.
 */
package org.privilio.beesport.base.model.url;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * 短链/二维码地址解析参数
 */
public class BeeApiUrlParamModel extends BaseModel implements ApiSerializable {
    private String secretKey;

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
