package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Activity hint of a group member. Nothing in Java reads its fields.
 */
public class BeeApiGroupMemberIndicatorResultModel extends BaseModel {
}
