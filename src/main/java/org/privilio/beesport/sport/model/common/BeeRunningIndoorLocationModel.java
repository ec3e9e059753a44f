package org.privilio.beesport.sport.model.common;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Declares nothing of its own; all its state comes from BaseModel.
 */
public class BeeRunningIndoorLocationModel extends BaseModel{
}
