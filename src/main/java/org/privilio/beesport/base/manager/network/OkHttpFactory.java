/*
 * Builds standalone OkHttpClient instances, each with a disk cache and a network interceptor that
 * makes responses cacheable. getClient resolves the images directory, getClientForDir sizes the
 * cache from that directory's file system, and newClient builds the client for a given size; every
 * call creates a new client and a new Cache object.
 */
package org.privilio.beesport.base.manager.network;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.util.StoragePathUtil;

/**
 * 需要独立的OkHttpClient实例的时候使用该类的静态方法获得
 *
 */
public class OkHttpFactory {

    /**
     * The context is not used; the directory comes from StoragePathUtil and is created when
     * missing.
     */
    public static File getCacheDir(Context context) {
        File dir = new File(StoragePathUtil.getImagesDirPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Calculate the size of an OkHttp disk cache based on the total space of the directory's file system.
     */
    private static long calculateCacheSize(File dir) {
        // Kept when StatFs rejects the path with IllegalArgumentException.
        long size = 5 * 1024 * 1024; // Minimum of 5MB
        try {
            @SuppressWarnings("deprecation")
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Total size of the file system, not free space; e.g. 32 GiB gives 32768 MiB / 50,
            // about 655 MiB, which the final clamp cuts to 100 MiB, while 1 GiB gives about 20 MiB
            // and stays.
            long available;
            // Before API 18 only the int getters exist, so the count is widened to long before
            // multiplying to avoid int overflow.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
            } else {
                available = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            }
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, 100 * 1024 * 1024), 5 * 1024 * 1024);
    }


    /**
     * 构建OkHttpClient
     */
    private static OkHttpClient buildClient(File cacheDir, long maxSize) {
        // As a network interceptor it rewrites only responses fetched from the network, replacing
        // the server's Cache-Control with public, max-age=3600 plus a max-stale=86400 entry, so
        // the cache treats them as fresh for an hour.
        Interceptor rewriteCacheControlInterceptor = new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());

                int maxAge = 60 * 60; // read from cache for 1 hour
                int maxStale = 60 * 60 * 24; // tolerate 1 day stale

                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .addHeader("Cache-Control", "max-stale=" + maxStale)
                        .build();
            }
        };
        // Timeouts: connect 15 s, write and read 20 s each.
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(cacheDir, maxSize))
                .addNetworkInterceptor(rewriteCacheControlInterceptor)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
        return client;
    }


    /**
     * 获取缓存大小是总磁盘空间2%，最小5M，最大100M的 OkHttpClient
     */
    public static OkHttpClient getClient(Context context) {
        // The context is passed on but not used by getCacheDir.
        File directory = getCacheDir(context);
        return getClientForDir(directory);
    }

    /**
     * 获取缓存大小是总磁盘空间2%，最小5M，最大100M的 OkHttpClient
     */
    public static OkHttpClient getClientForDir(File directory) {
        long cacheSize = calculateCacheSize(directory);
        return newClient(directory, cacheSize);
    }


    /**
     * 获取指定缓存大小的 OkHttpClient
     */
    public static OkHttpClient newClient(File directory, long cacheSize) {
        // Each call creates a new Cache on the given directory.
        return buildClient(directory, cacheSize);
    }
}
