package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A tag shown on a group member row. Nothing in Java reads its fields.
 */
public class BeeGroupMemberItemTagResultModel extends BaseModel {
}
