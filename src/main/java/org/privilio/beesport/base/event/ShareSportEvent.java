package org.privilio.beesport.base.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Posted when a run was shared as a photo feed.
 */
public class ShareSportEvent extends BaseModel {
}
