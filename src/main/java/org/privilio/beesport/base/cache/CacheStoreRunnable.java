/*
 * Scans the store's directory once and passes each file to CacheStore.put, so files left from
 * earlier runs enter the totals and the limits. A file also written meanwhile counts once, because
 * put replaces its earlier size.
 */
package org.privilio.beesport.base.cache;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.io.File;

/**
 * Runnable bound to one CacheStore. run counts the files already in the store's directory.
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
    public void run() {
        // listFiles gives null when the directory is missing or cannot be read, and then nothing
        // is counted.
        File[] files = store.dir.listFiles();
        if (files != null) {
            for (File file : files) {
                store.put(file);
            }
        }
    }
}
