/*
 * Base for IM models whose toWritableMap returns null unless a subclass overrides it.
 */
package org.privilio.beesport.base.model.im;

import com.facebook.react.bridge.WritableMap;

import org.privilio.beesport.base.model.BaseModel;

public abstract class BeeIMBaseModel extends BaseModel {

    public WritableMap toWritableMap() {
        return null;
    }
}
