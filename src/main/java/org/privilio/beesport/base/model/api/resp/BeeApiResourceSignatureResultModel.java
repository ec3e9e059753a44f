package org.privilio.beesport.base.model.api.resp;

import org.privilio.beesport.base.model.BaseModel;

/**
 * "resources.signature" 接口结果
 */
public class BeeApiResourceSignatureResultModel extends BaseModel {
}
