package org.privilio.beesport.group.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One plugin tile of the group home. Its fields are read only by the native bodies of
 * GroupHomeViewHolder.
 */
public class BeeApiGroupPluginsResultModel extends BaseModel {
}
