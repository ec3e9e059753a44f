/*
 * Event object built without arguments; its root activity is filled in afterwards through the
 * Lombok setter.
 */
package org.privilio.beesport.base.event;

import android.app.Activity;

import lombok.Getter;
import lombok.Setter;

import org.privilio.beesport.base.model.BaseModel;

public class BeeAppEventSetupEnvironBegin extends BaseModel {

    /**
     * Expose with both flags false keeps Gson from reading or writing the activity when Expose
     * filtering is on.
     */
    @Getter
    @Setter
    @com.google.gson.annotations.Expose(serialize = false, deserialize = false)
    private Activity rootActivity;

    public BeeAppEventSetupEnvironBegin() {
    }
}
