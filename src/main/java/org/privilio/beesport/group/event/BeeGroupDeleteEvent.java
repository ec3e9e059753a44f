/*
 * Declares no fields or methods of its own, so only its type sets it apart from BaseModel.
 */
package org.privilio.beesport.group.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeGroupDeleteEvent extends BaseModel {
}
