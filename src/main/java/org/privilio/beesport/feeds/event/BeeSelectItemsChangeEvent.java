/*
 * Declares an empty, Serializable BaseModel subtype that adds no fields or methods.
 */
package org.privilio.beesport.feeds.event;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

public class BeeSelectItemsChangeEvent extends BaseModel implements Serializable {
}
