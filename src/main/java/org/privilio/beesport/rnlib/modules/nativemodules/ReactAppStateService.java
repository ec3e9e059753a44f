/*
 * Holds state that the JS bundle reports, its page keys and its bundle version, in static fields
 * that other native code reads through isPageExist and getBundleVersion. It also answers JS
 * queries for login state, the login model and config values through callbacks.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.Callback;
import com.facebook.react.module.annotations.ReactModule;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.rnlib.ReactComponentManager;

@ReactModule(name = "AppStateService")
public class ReactAppStateService extends BeeBaseReactContextJavaModule {
    private static String TAG = "AppState";

    private static String bundleVersion;

    /**
     * app页面信息
     */
    private static List<String> pageKeys;

    public ReactAppStateService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static boolean isPageExist(String pageKey) {
        // Before JS registers any pages the list is null and every key counts as existing; after
        // that, only listed keys do.
        return pageKeys == null ? true : pageKeys.contains(pageKey);
    }

    public static String getBundleVersion() {
        return StringUtil.isNotBlank(bundleVersion) ? bundleVersion : "";
    }

    @ReactMethod
    public void registerRNPages(ReadableArray pages) {
        if (pages == null) {
            return;
        }
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            keys.add(pages.getString(i));
        }
        // The new list replaces the old one entirely; a null array leaves it unchanged.
        pageKeys = keys;
    }

    @ReactMethod
    public void registerRNBundleVersion(String version) {
        bundleVersion = version;
    }

    @ReactMethod
    public void isUserLogined(Callback promise) {
        promise.invoke(BeeUserManager.getCurrentUser().isLogined());
    }

    @ReactMethod
    public void loginModel(Callback promise) {
        promise.invoke(ReactComponentManager.getInstance().buildLoginModel());
    }

    @ReactMethod
    public void getConfig(String key, Callback promise) {
        String value = null;
        // Scans every ConfigKey for one whose key name equals the given key; an unknown key leaves
        // value null, so the callback receives null.
        for (ConfigManager.ConfigKey configKey : ConfigManager.ConfigKey.values()) {
            if (configKey.getKeyName().equals(key)) {
                value = ConfigManager.getInstance().getValue(configKey);
            }
        }
        promise.invoke(value);
    }

}
