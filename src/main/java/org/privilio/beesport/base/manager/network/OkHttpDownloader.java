package org.privilio.beesport.base.manager.network;

import android.net.Uri;
import android.os.StatFs;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;

import org.privilio.beesport.base.util.StoragePathUtil;

/**
 * picasso网络下载器
 *
 */
public final class OkHttpDownloader implements Downloader {

    private static File getCacheDir() {
        File dir = new File(StoragePathUtil.getImagesDirPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Same 2% rule as OkHttpFactory, but capped at 50 MiB and always read through the int getters,
     * cast to long before multiplying. For example, 1 GiB gives about 20 MiB, which is kept as is.
     */
    private static long calculateCacheSize(File dir) {
        long size = 5 * 1024 * 1024; // Minimum of 5MB
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, 50 * 1024 * 1024), 5 * 1024 * 1024);
    }

    /**
     * Creates an OkHttpClient with a disk-backed response cache of the given size in the given directory.
     *
     * @see #OkHttpDownloader(File, long)
     */
    private static OkHttpClient buildClient(File cacheDir, long maxSize) {
        // Unlike OkHttpFactory, the rewrite is an application interceptor here, and the timeouts
        // stay at OkHttp defaults.
        Interceptor rewriteCacheControlInterceptor = new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                okhttp3.Response originalResponse = chain.proceed(chain.request());

                int maxAge = 60 * 60; // read from cache for 1 hour
                int maxStale = 60 * 60 * 24; // tolerate 1 day stale

                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .addHeader("Cache-Control", "max-stale=" + maxStale)
                        .build();
            }
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(cacheDir, maxSize))
                .addInterceptor(rewriteCacheControlInterceptor)
                .build();
        return client;
    }

    private final Cache cache;
    private final Call.Factory client;

    /**
     * Create new downloader that uses OkHttp with a disk cache in the images directory.
     */
    public OkHttpDownloader() {
        this(getCacheDir());
    }

    /**
     * Create new downloader that uses OkHttp with a disk cache in the given directory.
     */
    public OkHttpDownloader(File cacheDir) {
        this(cacheDir, calculateCacheSize(cacheDir));
    }

    /**
     * Create new downloader that uses OkHttp with a disk cache of the given size in the given directory.
     */
    public OkHttpDownloader(File cacheDir, long maxSize) {
        this(buildClient(cacheDir, maxSize));
    }


    /**
     * Create a new downloader that uses the specified OkHttp instance. A response cache will not be automatically
     * configured.
     */
    public OkHttpDownloader(final OkHttpClient client) {
        // The cache is taken from the given client and is null if that client has none.
        this.client = client;
        this.cache = client.cache();
    }

    /**
     * A networkPolicy of 0 adds no CacheControl, leaving OkHttp's normal caching. Offline-only
     * forces the cache; when nothing is cached, OkHttp answers 504, which ends in the
     * ResponseException below. Otherwise noCache and noStore are set only for the disk-cache flags
     * that are off.
     */
    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        okhttp3.Response response = client.newCall(builder.build()).execute();
        int responseCode = response.code();
        // Any code from 300 up is a failure. The body is closed before throwing so the connection
        // is released.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }

        // True whenever the cache took part, including a conditional request the server confirmed.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // contentLength may be -1 when unknown. The stream is handed to Picasso still open.
        return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    /**
     * Closes the disk cache, if the client has one.
     */
    @Override
    public void shutdown() {
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
