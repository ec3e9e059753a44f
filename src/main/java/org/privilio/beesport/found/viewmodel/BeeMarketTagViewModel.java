package org.privilio.beesport.found.viewmodel;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * The market tag of the discovery page. Nothing in Java reads its fields.
 */
public class BeeMarketTagViewModel extends BaseModel implements Serializable {
}
