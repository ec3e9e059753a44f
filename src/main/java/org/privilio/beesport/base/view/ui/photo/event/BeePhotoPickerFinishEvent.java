package org.privilio.beesport.base.view.ui.photo.event;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Photo picker result that ReactPhotoPickerService receives; who posts it and what it carries is
 * in native bodies not yet written, so it has no fields yet.
 */
public class BeePhotoPickerFinishEvent extends BaseModel {}
