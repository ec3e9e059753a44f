/*
 * Declares an empty BaseModel subtype that adds no fields or methods.
 */
package org.privilio.beesport.base.view.ui.photo.event;

import org.privilio.beesport.base.model.BaseModel;

public class BeeMediaPickerCancelEvent extends BaseModel {}
