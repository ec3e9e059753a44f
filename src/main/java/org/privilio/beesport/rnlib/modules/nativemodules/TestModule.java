/*
 * Registers a React Native module named "TestModule" through the base module class, passing the
 * React context up. Its single bridge method, test, receives a JavaScript Promise.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.Promise;

@com.facebook.react.module.annotations.ReactModule(name = "TestModule")
public class TestModule extends BeeBaseReactContextJavaModule {
    public TestModule(ReactApplicationContext ctx) {
        super(ctx);
    }

    @ReactMethod
    public void test(Promise promise) {

    }
}
