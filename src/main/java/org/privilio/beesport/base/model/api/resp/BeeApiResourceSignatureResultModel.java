package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

/**
 * "resources.signature" 接口结果
 */
public class BeeApiResourceSignatureResultModel extends BaseModel {

    /** the Authorization value for the storage request ("OSS keyId:signature") */
    private String signature;

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
