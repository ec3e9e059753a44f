package org.privilio.beesport.sport.model.api;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Basic part of an activity analysis. It carries no fields of its own yet.
 */
public class BeeRunningApiActivityAnalyseBasicData extends BaseModel {
}
