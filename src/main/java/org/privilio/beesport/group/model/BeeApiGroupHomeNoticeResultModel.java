package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * An announcement as listed on the group home. Nothing in Java reads its fields.
 */
public class BeeApiGroupHomeNoticeResultModel extends BaseModel {
}
