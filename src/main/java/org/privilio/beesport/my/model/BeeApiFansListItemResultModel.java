package org.privilio.beesport.my.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One user in the fans or following list. Its fields are read only by the native bind of
 * FansViewHolder.
 */
public class BeeApiFansListItemResultModel extends BaseModel {
}
