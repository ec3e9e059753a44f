package org.privilio.beesport.feeds.event;

import java.io.Serializable;

import org.privilio.beesport.base.model.BeeBaseModel;

/**
 * Has no fields. Posting an instance is the whole notification.
 */
public class BeeSelectItemsChangeEvent extends BeeBaseModel implements Serializable {
}
