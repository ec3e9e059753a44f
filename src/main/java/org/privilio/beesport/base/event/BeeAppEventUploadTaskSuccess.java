/*
 * Event object for a finished upload whose two fields are filled only through their Lombok
 * setters.
 */
package org.privilio.beesport.base.event;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppEventUploadTaskSuccess extends BaseModel {

    @Getter
    @Setter
    private String activityTimeAsNameFormat;

    @Getter
    @Setter
    private long activityId;
}
