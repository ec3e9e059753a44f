/*
 * Stand-in for React Native's DeviceEventManagerModule; only its JavaScript emitter is used. Get it
 * with ReactContext.getJSModule: what is emitted is recorded there (no JavaScript listens here).
 */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
