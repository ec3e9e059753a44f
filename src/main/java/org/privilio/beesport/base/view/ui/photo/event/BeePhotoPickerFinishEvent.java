package org.privilio.beesport.base.view.ui.photo.event;

import java.util.List;

import org.privilio.beesport.base.model.BaseModel;

/**
 * Photo picker result that ReactPhotoPickerService receives: the photos picked in the picker
 * opened with this picker id ("picker_id").
 */
public class BeePhotoPickerFinishEvent extends BaseModel {

    private String pickerId;
    private List<String> photos;

    public BeePhotoPickerFinishEvent(String pickerId, List<String> photos) {
        this.pickerId = pickerId;
        this.photos = photos;
    }

    public String getPickerId() {
        return pickerId;
    }

    public List<String> getPhotos() {
        return photos;
    }
}
