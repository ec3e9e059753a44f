/*
 * Registers this app's pieces of the React Native bridge. createNativeModules builds a fresh
 * instance of each native service around the given context. createJSModules declares the
 * JavaScript-side interface that native code calls into. createViewManagers supplies four custom
 * view managers. The framework calls these methods while setting up a React instance, and each
 * call constructs new objects, so no module or manager instance is reused across calls.
 */
package org.privilio.beesport.rnlib.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.react.moduls.ReactPublishService;
import org.privilio.beesport.rnlib.modules.jsmodules.JSBridgeModule;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactAccountService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactApiService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactAppEventService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactAppStateService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactCacheService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactFileSystemService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactIMService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactImageBrowserService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactJSBridgeService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactListDialogService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactLocationService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactMediaPickerService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactNavBarService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactOpenURLService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactPaymentService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactPhotoPickerService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactPreferenceService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactProcessTipsService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactShareService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactTrackService;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactViewExtendsService;
import org.privilio.beesport.rnlib.modules.nativemodules.TestModule;
import org.privilio.beesport.rnlib.modules.uimodules.BeeFixXYImageViewManager;
import org.privilio.beesport.rnlib.modules.uimodules.BeeQRCodeViewManager;
import org.privilio.beesport.rnlib.modules.uimodules.BeeReactSwipeRefreshLayoutManager;
import org.privilio.beesport.rnlib.modules.uimodules.BeeReactWebViewManager;

/**
 * App package that registers the app's native modules, the JS module native code calls into, and
 * its custom view managers.
 */
public class BeeReactPackage implements ReactPackage {


    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Every module receives the same reactContext. The list order here is the order in which
        // the framework receives them.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactAppStateService(reactContext));
        modules.add(new ReactAppEventService(reactContext));
        modules.add(new ReactOpenURLService(reactContext));
        modules.add(new ReactNavBarService(reactContext));
        modules.add(new ReactApiService(reactContext));
        modules.add(new ReactProcessTipsService(reactContext));
        modules.add(new ReactImageBrowserService(reactContext));
        modules.add(new ReactJSBridgeService(reactContext));
        modules.add(new ReactShareService(reactContext));
        modules.add(new ReactPhotoPickerService(reactContext));
        modules.add(new ReactViewExtendsService(reactContext));
        modules.add(new ReactCacheService(reactContext));
        modules.add(new ReactFileSystemService(reactContext));
        modules.add(new ReactListDialogService(reactContext));
        modules.add(new ReactTrackService(reactContext));
        modules.add(new ReactLocationService(reactContext));
        modules.add(new ReactIMService(reactContext));
        modules.add(new ReactAccountService(reactContext));
        modules.add(new ReactMediaPickerService(reactContext));
        modules.add(new ReactPaymentService(reactContext));
        modules.add(new ReactPreferenceService(reactContext));
        // This service comes from a package outside rnlib but is registered on the same list, so
        // JavaScript reaches it like the others.
        modules.add(new ReactPublishService(reactContext));
        // TestModule is registered alongside the production services, so it is exposed to
        // JavaScript in every build that uses this package.
        modules.add(new TestModule(reactContext));
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // Only JSBridgeModule is declared. Native code obtains a callable proxy for it through the
        // context's getJSModule and uses it to invoke JavaScript.
        List<Class<? extends JavaScriptModule>> jsModules = new ArrayList<>();
        //react-native调用js
        jsModules.add(JSBridgeModule.class);
        return jsModules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call creates new manager instances. The view names JavaScript uses to create these
        // views come from each manager's getName, which is defined in the manager classes rather
        // than here.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new BeeReactWebViewManager());
        viewManagers.add(new BeeReactSwipeRefreshLayoutManager());
        viewManagers.add(new BeeQRCodeViewManager());
        viewManagers.add(new BeeFixXYImageViewManager());
        return viewManagers;
    }
}
