package org.privilio.beesport.found.viewmodel;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A group entry of the discovery page. Nothing in Java reads its fields.
 */
public class BeeGroupViewModel extends BaseModel implements Serializable {
}
