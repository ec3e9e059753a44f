/*
 * Picasso Downloader that loads image URIs through OkHttp and reports download progress. The
 * supplied client is copied with a ProgressInterceptor added as a network interceptor; load maps
 * Picasso's network policy onto an OkHttp CacheControl, tags the request with the URI's encoded
 * path so progress callbacks can be matched to images, and returns the body stream to Picasso.
 * shutdown closes the disk cache.
 */
package org.privilio.beesport.base.manager.network.progress;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.privilio.beesport.base.manager.network.OkHttpFactory;

public class ProgressDownloader implements Downloader {

    /**
     * Copy of the caller's client with the progress interceptor; the caller's own client stays
     * without it.
     */
    private final Call.Factory client;
    /**
     * The same Cache as the caller's client, since newBuilder keeps it, so shutdown closes that
     * client's cache too.
     */
    private final Cache cache;


    public ProgressDownloader(Context context, ProgressListener listener) {
        // Uses a fresh client from OkHttpFactory with its disk cache in the images directory.
        this(OkHttpFactory.getClient(context), listener);
    }

    /**
     * 构造方法
     *
     * @param client   okhttp客户单
     * @param listener 下载进度监听接口
     */
    public ProgressDownloader(final OkHttpClient client, ProgressListener listener) {
        this.client = client.newBuilder()
                .addNetworkInterceptor(new ProgressInterceptor(listener)).build();
        this.cache = client.cache();
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // Policy 0 sends no cache directive and leaves OkHttp's default behavior; offline-only
        // forces a cache read, otherwise noCache and noStore are added for each disabled disk read
        // or write.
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
        // The interceptor's tag string comes from request.tag(), so the path is given as the tag
        // too (without one, okhttp's tag is the request itself).
        builder.header("photo-picasso-tag", uri.getEncodedPath());
        builder.tag(uri.getEncodedPath());

        okhttp3.Response response = client.newCall(builder.build()).execute();
        int responseCode = response.code();
        // Any code of 300 or more closes the body and throws Picasso's ResponseException carrying
        // the message, policy and code.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }

        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // For network responses the body is the ProgressResponseBody wrapper, so progress
        // callbacks fire as Picasso reads this stream.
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
