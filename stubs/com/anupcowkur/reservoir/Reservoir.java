/*
 * Stand-in for Reservoir (com.anupcowkur.reservoir, not served by any registry): a key-value
 * store kept as one JSON file (Gson) per key under the app's cache directory. When the files
 * outgrow the size given to init, the oldest are removed. get throws when nothing is stored under
 * the key.
 */
package com.anupcowkur.reservoir;

import android.content.Context;

import com.google.gson.Gson;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

public class Reservoir {

    private static final Gson GSON = new Gson();

    private static File dir;

    private static long maxSize;

    public static synchronized void init(Context context, long maxSize) throws IOException {
        File folder = new File(context.getCacheDir(), "Reservoir");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        Reservoir.dir = folder;
        Reservoir.maxSize = maxSize;
    }

    public static synchronized void put(String key, Object object) throws IOException {
        FileUtils.writeStringToFile(fileOf(key), GSON.toJson(object), "UTF-8");
        trim();
    }

    public static synchronized <T> T get(String key, Class<T> classOfT) throws IOException {
        return GSON.fromJson(FileUtils.readFileToString(fileOf(key), "UTF-8"), classOfT);
    }

    private static File fileOf(String key) throws IOException {
        if (dir == null) {
            throw new IllegalStateException("Reservoir.init was not called");
        }
        return new File(dir, URLEncoder.encode(key, "UTF-8"));
    }

    private static void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; total > maxSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
