/*
 * Holds only the resolved address, read through getUrl; it is null until filled.
 */
package org.privilio.beesport.base.model.url;

import org.privilio.beesport.base.model.BaseModel;

/**
 * "resources.share.url" 接口结果
 */
public class BeeApiUrlResultModel extends BaseModel {
    // 二维码换取的真实地址
    private String url;

    public String getUrl() {
        return url;
    }
}
