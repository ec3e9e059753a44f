/*
 * Base class for native modules that push events to JavaScript. Both getters fetch the
 * RCTDeviceEventEmitter JS module from the React application context, either plainly or for a
 * given ExecutorToken, so subclasses can call emit on it.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.ExecutorToken;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class BaseReactEventEmitterJavaModule extends BeeBaseReactContextJavaModule {

    public BaseReactEventEmitterJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    protected DeviceEventManagerModule.RCTDeviceEventEmitter getEventEmitter() {
        return getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
    }

    protected DeviceEventManagerModule.RCTDeviceEventEmitter getEventEmitter(ExecutorToken et) {
        return getReactApplicationContext().getJSModule(et, DeviceEventManagerModule.RCTDeviceEventEmitter.class);
    }
}
