package org.privilio.beesport.base.model.im;

import com.facebook.react.bridge.WritableMap;

import org.privilio.beesport.base.model.BeeBaseModel;

/**
 * Default returns null. Subclasses that cross the bridge override it.
 */
public abstract class BeeIMBaseModel extends BeeBaseModel {

    public WritableMap toWritableMap() {
        return null;
    }
}
