/*
 * Stand-in for React Native's MainReactPackage (0.43): the package of React Native's own modules.
 * Of those, only the Fresco module is made here (the others serve JavaScript, which does not run
 * here). Modules are listed as ModuleSpecs and made when the package's modules are asked for.
 */
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.fresco.FrescoModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

public class MainReactPackage implements ReactPackage {

    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactContext) {
        List<ModuleSpec> specs = new ArrayList<>();
        specs.add(new ModuleSpec(FrescoModule.class, new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new FrescoModule(reactContext, null);
            }
        }));
        return specs;
    }

    @Override
    public final List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (ModuleSpec spec : getNativeModules(reactContext)) {
            modules.add(spec.getProvider().get());
        }
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
