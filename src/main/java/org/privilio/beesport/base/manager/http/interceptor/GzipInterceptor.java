/*
 * Asks for gzip on every request and, when the reply says Content-Encoding gzip, wraps the body in
 * a decompressing source so callers read plain bytes.
 */
package org.privilio.beesport.base.manager.http.interceptor;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.GzipSource;
import okio.Okio;

import java.io.IOException;

public class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request()
                .newBuilder()
                .header("Accept-Encoding", "gzip")
                .build();

        Response response = chain.proceed(request);

        String encoding = response.header("Content-Encoding");
        // Exact, case-sensitive match; any other encoding, or none, passes the response through
        // untouched.
        if (encoding == null || !encoding.equals("gzip"))
            return response;

        GzipSource responseBody = new GzipSource(response.body().source());
        // Content-Length is dropped because it gives the compressed size, which no longer matches
        // the decompressed body.
        Headers strippedHeaders = response.headers().newBuilder()
                .removeAll("Content-Length")
                .build();
        return response.newBuilder()
                .headers(strippedHeaders)
                .body(new RealResponseBody(strippedHeaders, Okio.buffer(responseBody)))
                .build();
    }
}
