package org.privilio.beesport.base.cache;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Runnable bound to one CacheStore. run is native and works on that store.
 */
class CacheStoreRunnable implements Runnable {
    final DiskCache.CacheStore store;

    static {
        fixHelper.fixfunc(new int[]{5696, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CacheStoreRunnable(DiskCache.CacheStore store) {
        this.store = store;
    }

    @Override
    public native void run();
}
