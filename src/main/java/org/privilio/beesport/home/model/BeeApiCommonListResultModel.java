package org.privilio.beesport.home.model;

import org.privilio.beesport.base.model.BaseModel;

/**
 * One entry of a common list, such as a group in the user's group list. Its fields are read
 * only by the native bodies of GroupCommonListView.
 */
public class BeeApiCommonListResultModel extends BaseModel {
}
