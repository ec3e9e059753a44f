package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Asks the after-sport pages to close.
 */
public class FinishEvent extends BaseModel {
}
