package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;

/**
 * Body of marking one message read. Only the native bodies of the message rows fill it.
 */
public class BeeApiMsgReadParamModel extends BaseModel implements ApiSerializable {
}
