/*
 * Stores string values as UTF-8 files, one directory per cache, and names each file by its key's
 * hash code. Running byte and file totals make the store delete the least recently modified files
 * once a size or count limit is passed. Instances come from openDir, one per absolute directory
 * path and process id, so callers that open the same directory share one store and its totals. A
 * value written with a keep time carries a text header that getString checks and strips, and an
 * expired value is deleted when it is read. The static helpers go through getDefault and, unless
 * global, put the current user's id in front of the key.
 */
package org.privilio.beesport.base.cache;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.FileUtils;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.ValueProvider;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.StoragePathUtil;

/**
 * Process-wide registry of disk caches, one per directory. getValue reads through getString using a key
 * built by userScopedKey.
 */
public class DiskCache {
    private static Map<String, DiskCache> instances;
    private CacheStore store;

    /**
     * The totals change only after the write succeeds; an IOException is logged and leaves them as
     * they were.
     */
    public void putString(String key, String value) {
        File file = store.newFile(key);
        try {
            FileUtils.writeStringToFile(file, value, "UTF-8");
        } catch (IOException e) {
            Logger.errorWithThrowable("cache", "write " + key, e);
            return;
        }
        store.put(file);
    }

    /**
     * Keeps the value for keepSeconds (0: for good), written at once or, with async, on an io
     * thread.
     */
    public void put(final String key, String value, int keepSeconds, boolean async) {
        // With keepSeconds 60 the stored text is the 13-digit current time, then "-60 ", then the
        // value. A keep of 0 or less stores the value bare, and such a value never expires.
        final String text = keepSeconds > 0 ? KeyCodec.withStamp(keepSeconds, value) : value;
        if (!async) {
            putString(key, text);
            return;
        }
        // The text and its stamp are built before subscribing, so the stamp holds the time of the
        // call, not the time of the write.
        AppUtil.justOnIo().subscribe(new BeeEmptySubscriber<Object>() {
            @Override
            public void onCompleted() {
                putString(key, text);
            }
        });
    }

    /**
     * Stores the value with no keep time.
     */
    public void put(String key, String value, boolean async) {
        put(key, value, 0, async);
    }

    public String getString(String key) {
        // store.get moves the file's modified time to now, so each read counts as a use for
        // eviction.
        File file = store.get(key);
        if (!file.exists()) {
            return null;
        }
        String text;
        try {
            text = FileUtils.readFileToString(file, "UTF-8");
        } catch (IOException e) {
            // A read failure is reported as no value, the same as a missing key.
            return null;
        }
        // A stamped value past its keep time is dropped on read.
        if (KeyCodec.isExpiredText(text)) {
            store.remove(key);
            return null;
        }
        // A value without a well-formed header comes back unchanged.
        return KeyCodec.stripHeader(text);
    }

    /**
     * A list is kept as its JSON array; null when there is none.
     */
    public List<String> getList(String key) {
        String text = getString(key);
        // A value that is not a JSON array of strings makes Gson throw instead of returning null.
        return text == null ? null : new Gson().<List<String>>fromJson(text, new TypeToken<List<String>>() {
        }.getType());
    }

    // Removes the key's value; false when there was none.
    public boolean remove(String key) {
        // The result is the result of deleting the key's file.
        return store.remove(key);
    }

    public void clear() {
        // Deletes every file in the directory, including files the totals never held.
        store.clear();
    }

    private DiskCache(File directory, long maxSize, int maxCount) {
        // Locking on the interned path lets constructors for the same directory check and create
        // it one at a time.
        synchronized (directory.getPath().intern()) {
            if (!directory.exists() && !directory.mkdirs()) {
                throw new RuntimeException("can't make dirs in " + directory.getAbsolutePath());
            }
        }

        // The store starts its background scan of existing files as soon as it is built.
        this.store = new CacheStore(directory, maxSize, maxCount);
    }

    public static DiskCache getDefault() {
        // Limit of 50,000,000 bytes; Integer.MAX_VALUE as the count means only size limits this
        // cache in practice.
        return open("common_cache", 50000000L, Integer.MAX_VALUE);
    }

    public static DiskCache open(String name) {
        return open(name, 50000000L, Integer.MAX_VALUE);
    }

    public static DiskCache open(String name, long maxSize, int maxCount) {
        // The name is resolved under StoragePathUtil.getFilesDirPath().
        return open(StoragePathUtil.getFilesDirPath(), name, maxSize, maxCount);
    }

    public static DiskCache open(String parent, String name, long maxSize, int maxCount) {
        return openDir(new File(parent, name), maxSize, maxCount);
    }

    // One instance per directory and process.
    private static synchronized DiskCache openDir(File dir, long maxSize, int maxCount) {
        // Example: directory /d/common_cache in process 1234 has the key "/d/common_cache_1234". A
        // later open of the same directory with other limits gets the first instance, which keeps
        // its own limits.
        String pid = "_" + android.os.Process.myPid();
        DiskCache instance = instances.get(dir.getAbsoluteFile() + pid);
        if (instance == null) {
            instance = new DiskCache(dir, maxSize, maxCount);
            instances.put(dir.getAbsolutePath() + pid, instance);
        }

        return instance;
    }

    public static void saveInBackground(ValueProvider key, String value, boolean global) {
        AppUtil.justOnIo().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{5629, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                // key.getValue() and the user id are read when the io work runs, not when
                // saveInBackground is called.
                getDefault().putString(userScopedKey(key.getValue(), global), value);
            }
        });
    }

    public static String getValue(ValueProvider key, boolean global) {
        // The read runs at once on the caller's thread.
        return getDefault().getString(userScopedKey(key.getValue(), global));
    }

    public static void clearInBackground(ValueProvider key, boolean global) {
        AppUtil.justOnIo().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{5705, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                // The result of remove is not used.
                getDefault().remove(userScopedKey(key.getValue(), global));
            }
        });
    }

    // Non-global keys are prefixed with the current user's id.
    private static String userScopedKey(String key, boolean global) {
        // Example: user id "42" and key "isStaff" give "42-isStaff".
        return global ? key : BeeUserManager.getCurrentUser().getUserId() + "-" + key;
    }

    static {
        fixHelper.fixfunc(new int[]{5017, 5018, 5019, 5020, 5021, 5022, 5023});
        // instances must exist before the first open, which is why __clinit__ runs in this static
        // block.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void __clinit__() {
        instances = new HashMap<>();
    }

    class CacheStore {
        /**
         * Last known byte length of each tracked file. Only files in this map can be chosen by
         * removeNext.
         */
        private final Map<File, Long> sizes;
        File dir;
        private final long maxSize;
        private final int maxCount;
        /**
         * Sum of the values in sizes. It is updated without holding the map's lock.
         */
        private final AtomicLong totalSize;
        /**
         * Number of entries added to sizes and not yet removed.
         */
        private final AtomicInteger count;

        static {
            fixHelper.fixfunc(new int[]{4759, 4760, 4761, 4762, 4763, 4764, 4765, 4766});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        private CacheStore(File dir, long maxSize, int maxCount) {
            this.sizes = Collections.synchronizedMap(new HashMap<>());
            this.dir = dir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.count = new AtomicInteger();
            // Called last, so every field is assigned before calculateCacheSizeAndCacheCount() runs.
            this.calculateCacheSizeAndCacheCount();
        }

        // Counts the files already in the directory on a thread of its own.
        private void calculateCacheSizeAndCacheCount() {
            new Thread(new CacheStoreRunnable(this)).start();
        }

        // Takes a written file into the totals, then drops the least recently used files while
        // the directory holds more than maxSize bytes or maxCount files.
        void put(File file) {
            long size = calculateSize(file);
            // A new file adds one to count. A file written again first takes its old size out of
            // the total. Example: limit 100 and total 90, of which file A holds 30. Writing A
            // again at 50 gives 90 - 30 + 50 = 110, and the loop deletes the oldest files until
            // the total is at most 100.
            Long old = sizes.put(file, size);
            if (old == null) {
                count.incrementAndGet();
            } else {
                totalSize.addAndGet(-old);
            }
            totalSize.addAndGet(size);
            // The sizes.size() > 1 bound keeps at least one file, so a single file larger than
            // maxSize stays.
            while ((totalSize.get() > maxSize || count.get() > maxCount) && sizes.size() > 1) {
                removeNext();
            }
        }

        // Deletes every file of the directory and starts the totals over.
        private void clear() {
            // The totals are reset before the files are deleted.
            sizes.clear();
            totalSize.set(0);
            count.set(0);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

        // Removes the key's file; false when there was none.
        private boolean remove(String key) {
            File file = newFile(key);
            // The totals change only when the file was tracked. The result still comes from
            // deleting, so an untracked file on disk gives true.
            Long size = sizes.remove(file);
            if (size != null) {
                totalSize.addAndGet(-size);
                count.decrementAndGet();
            }
            return file.delete();
        }

        // Deletes the least recently used file and returns its size.
        private long removeNext() {
            File oldest = null;
            // Iterating a synchronizedMap needs its lock held. The scan reads every file's
            // modified time, so each eviction costs one pass over the map.
            synchronized (sizes) {
                for (File file : sizes.keySet()) {
                    if (oldest == null || file.lastModified() < oldest.lastModified()) {
                        oldest = file;
                    }
                }
            }
            if (oldest == null) {
                return 0;
            }
            Long size = sizes.remove(oldest);
            // Another thread may have removed the same file since the scan. Then nothing is
            // deleted and 0 is returned.
            if (size == null) {
                return 0;
            }
            oldest.delete();
            totalSize.addAndGet(-size);
            count.decrementAndGet();
            return size;
        }

        // The key's file, marked as just used.
        private File get(String key) {
            File file = newFile(key);
            if (file.exists()) {
                // Moving the modified time to now makes removeNext treat this file as the newest.
                file.setLastModified(System.currentTimeMillis());
            }
            return file;
        }

        private File newFile(String key) {
            // Example: key "a" has hash code 97, so its file is "97". Keys with equal hash codes
            // share one file.
            return new File(dir, String.valueOf(key.hashCode()));
        }

        private long calculateSize(File file) {
            // File.length gives 0 for a file that does not exist.
            return file.length();
        }
    }

    // Stored values may start with a header: 13-digit creation time in millis, '-', seconds to keep, then a space.
    private static class KeyCodec {

        private static boolean isExpiredText(String keyText) {
            return isExpired(keyText.getBytes());
        }

        private static boolean isExpired(byte[] keyData) {
            String[] parts = split(keyData);
            if (parts != null && parts.length == 2) {
                String createTime;
                // Leading zeros from the 13-digit padding are removed before parsing.
                for(createTime = parts[0]; createTime.startsWith("0"); createTime = createTime.substring(1, createTime.length())) {
                }

                long expiredTime;
                long keepAtLeast;
                try {
                    expiredTime = Long.valueOf(createTime);
                    keepAtLeast = Long.valueOf(parts[1]);
                } catch (NumberFormatException e) {
                    // A header whose fields are not numbers counts as not expired, so the value is
                    // kept.
                    return false;
                }
                // Example: created at 1,000,000,000,000 with 60 seconds to keep, the value is
                // expired once the clock passes 1,000,000,060,000.
                return System.currentTimeMillis() > keepAtLeast * 1000L + expiredTime;
            } else {
                return false;
            }
        }

        private static String withStamp(int keepAtLeastSecondsAfterIdle, String keyText) {
            return timestampPrefix(keepAtLeastSecondsAfterIdle) + keyText;
        }

        private static boolean isWellFormed(byte[] keyData) {
            // Needs more than 15 bytes, '-' at index 13, and the first space after index 14, so at
            // least one keep digit sits between them. "0000000000123-5 x" passes.
            return keyData != null && keyData.length > 15 && keyData[13] == 45 && indexOf(keyData, ' ') > 14;
        }

        private static String[] split(byte[] keyData) {
            // Gives the 13 time bytes and the bytes from index 14 up to the first space.
            return isWellFormed(keyData) ? new String[]{new String(copyRange(keyData, 0, 13)), new String(copyRange(keyData, 14, indexOf(keyData, ' ')))} : null;
        }

        private static String stripHeader(String keyText) {
            // Cuts at the first space. That space ends the header, because the header holds no
            // other space.
            return keyText == null ? keyText : (isWellFormed(keyText.getBytes()) ? keyText.substring(keyText.indexOf(32) + 1, keyText.length()) : keyText);
        }

        private static String timestampPrefix(int keepAtLeastSecondsAfterIdle) {
            String prefix;
            // Pads the time to 13 digits with leading zeros, so '-' always lands at index 13.
            for(prefix = "" + System.currentTimeMillis(); prefix.length() < 13; prefix = "0" + prefix) {
            }

            return prefix + "-" + keepAtLeastSecondsAfterIdle + " ";
        }

        private static int indexOf(byte[] value, char testChar) {
            for(int i = 0; i < value.length; ++i) {
                if (value[i] == testChar) {
                    return i;
                }
            }

            // For -1, isWellFormed's "> 14" test also rejects the data.
            return -1;
        }

        private static byte[] copyRange(byte[] value, int start, int end) {
            int length = end - start;
            if (length < 0) {
                throw new IllegalArgumentException(start + " > " + end);
            } else {
                byte[] copy = new byte[length];
                // When end runs past the array, the rest of the copy stays as zero bytes.
                System.arraycopy(value, start, copy, 0, Math.min(value.length - start, length));
                return copy;
            }
        }
    }
}
