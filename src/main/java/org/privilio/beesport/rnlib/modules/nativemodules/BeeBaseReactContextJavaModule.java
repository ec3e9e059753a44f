/*
 * Base class for the native modules here, which takes each module's name from its class's
 * @ReactModule annotation; a subclass without that annotation gets null from getAnnotation, so
 * getName would throw.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

public class BeeBaseReactContextJavaModule extends ReactContextBaseJavaModule {
    public BeeBaseReactContextJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    // the module name is taken from the subclass's @ReactModule annotation
    @Override
    public String getName() {
        return getClass().getAnnotation(ReactModule.class).name();
    }
}
