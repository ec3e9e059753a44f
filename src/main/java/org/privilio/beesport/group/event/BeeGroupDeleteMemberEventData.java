package org.privilio.beesport.group.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Posted after an admin removed a member from the group; the member list lowers its count by one.
 * It carries no fields.
 */
public class BeeGroupDeleteMemberEventData extends BaseModel {
}
