package org.privilio.beesport.base.model.draft;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Base of the drafts kept in a BeeDraftWrapperModel.
 */
public class BeeDraftBaseModel extends BaseModel implements Serializable {
}
