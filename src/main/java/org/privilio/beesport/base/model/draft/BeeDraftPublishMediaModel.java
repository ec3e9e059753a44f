package org.privilio.beesport.base.model.draft;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A media file of a draft being published.
 */
public class BeeDraftPublishMediaModel extends BaseModel implements Serializable {
}
