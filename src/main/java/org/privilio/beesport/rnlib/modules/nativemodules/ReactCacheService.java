/*
 * Lets JavaScript read and write string cache entries in BeeSportDataStore under a storage domain
 * picked by name. User entries go through the plain cache calls, and common entries go through the
 * ForUser calls with a fixed -1 argument. Getters reply through a Promise; setters reply nothing.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.sport.util.BeeSportDataStore;

/**
 * CacheService
 */
@ReactModule(name = "CacheService")
public class ReactCacheService extends BeeBaseReactContextJavaModule {

    public ReactCacheService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getUserCache(String key, String domain, Promise callback) {
        // A null key rejects with code "-1" and an empty message instead of reading.
        if (key == null) {
            callback.reject("-1", "");
            return;
        }
        StorageDomain storageDomain = storageDomain(domain);
        callback.resolve(BeeSportDataStore.getCachedString(storageDomain,key));
    }

    @ReactMethod
    public void setUserCache(String value, String key, String domain) {
        // A null value or key is ignored with no reply, since setters take no Promise.
        if(value==null || key == null){
            return;
        }
        StorageDomain storageDomain = storageDomain(domain);
        BeeSportDataStore.putCache(storageDomain,key,value,0);
    }

    @ReactMethod
    public void getCommonCache(String key, String domain, Promise callback) {
        if (key == null) {
            callback.reject("-1", "");
            return;
        }
        StorageDomain storageDomain = storageDomain(domain);
        callback.resolve(BeeSportDataStore.getCachedStringForUser(storageDomain, -1, key));
    }

    @ReactMethod
    public void setCommonCache(String value, String key, String domain) {
        if(value==null || key == null){
            return;
        }
        StorageDomain storageDomain = storageDomain(domain);
        // Uses the same -1 argument as getCommonCache, so writes and reads reach the same entry.
        BeeSportDataStore.putCacheForUser(storageDomain, -1, key, value, 0);
    }

    /** The domain JavaScript names: TEMP by its name, STATE for any other. */
    private static StorageDomain storageDomain(String domain) {
        return StorageDomain.TEMP.getDomain().equals(domain) ? StorageDomain.TEMP : StorageDomain.STATE;
    }


}
