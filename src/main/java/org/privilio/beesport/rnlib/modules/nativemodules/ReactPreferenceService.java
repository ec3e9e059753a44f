/*
 * Lets JavaScript read and write string preferences in PreferenceStore, in either the default
 * store or the user store, through four promise-based methods. Each method rejects with code -1
 * when the key is null or empty. Otherwise it wraps the key in a new anonymous StringValue
 * subclass to address the entry. Reads resolve with whatever the store returns, and writes resolve
 * with null once the store call returns.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import org.privilio.beesport.base.model.StringValue;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.util.StringUtil;

@ReactModule(name = "PreferenceService")
public class ReactPreferenceService extends BeeBaseReactContextJavaModule {

    /**
     * This is the only error code the module uses, and all four methods share it.
     */
    private static final String BEE_ERROR_KEY_EMPTY = "-1";

    public ReactPreferenceService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getCommonPreference(String key, Promise promise) {
        if (StringUtil.isNullOrEmpty(key)) {
            promise.reject(ReactPreferenceService.BEE_ERROR_KEY_EMPTY, "key为空!");
        } else {
            // The cast to Object selects the resolve(Object) overload for the value the store
            // returns.
            promise.resolve((Object) PreferenceStore.getDefault(new StringValue(key) {}));
        }
    }

    @ReactMethod
    public void getUserPreference(String key, Promise promise) {
        if (StringUtil.isNullOrEmpty(key)) {
            promise.reject(ReactPreferenceService.BEE_ERROR_KEY_EMPTY, "key为空!");
        } else {
            promise.resolve((Object) PreferenceStore.getUser(new StringValue(key) {}));
        }
    }

    @ReactMethod
    public void setCommonPreference(String key, String value, Promise promise) {
        if (StringUtil.isNullOrEmpty(key)) {
            promise.reject(ReactPreferenceService.BEE_ERROR_KEY_EMPTY, "key为空!");
        } else {
            // The value is not checked, so a null or empty value from JavaScript is passed
            // straight to the store. The null resolve only signals that the call has finished.
            PreferenceStore.setDefault(new StringValue(key) {}, value);
            promise.resolve((Object) null);
        }
    }

    @ReactMethod
    public void setUserPreference(String key, String value, Promise promise) {
        if (StringUtil.isNullOrEmpty(key)) {
            promise.reject(ReactPreferenceService.BEE_ERROR_KEY_EMPTY, "key为空!");
        } else {
            PreferenceStore.setUser(new StringValue(key) {}, value);
            promise.resolve((Object) null);
        }
    }

}
