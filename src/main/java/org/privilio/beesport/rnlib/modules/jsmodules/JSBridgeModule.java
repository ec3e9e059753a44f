package org.privilio.beesport.rnlib.modules.jsmodules;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableArray;

/**
 * JS module that native code calls into.
 */
public interface JSBridgeModule extends JavaScriptModule {

    /**
     * 向 js 发送数据
     */
    void call(Integer requestCode, String action, WritableArray argsArray);
}
