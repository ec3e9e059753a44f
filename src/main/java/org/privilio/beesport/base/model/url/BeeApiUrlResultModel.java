package org.privilio.beesport.base.model.url;

import org.privilio.beesport.base.model.BaseModel;

/**
 * "resources.share.url" 接口结果
 */
public class BeeApiUrlResultModel extends BaseModel {
}
