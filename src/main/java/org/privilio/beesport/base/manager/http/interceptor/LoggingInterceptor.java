/*
 * Logs each call before and after it runs, with the elapsed time in milliseconds and the server's
 * trace id. In the test environment it also logs the request headers and body and the response
 * headers and body; elsewhere only URL, method, status and timing. Reading the response body
 * consumes it, so the test branch buffers the bytes and rebuilds the response around a fresh copy.
 */
package org.privilio.beesport.base.manager.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealResponseBody;

import okio.Buffer;
import okio.Okio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.manager.log.Logger;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Taken before logging the request, so the measured duration includes the logging and body
        // serialisation, not just the network call.
        long req = System.currentTimeMillis();

        if (AppConfig.isTestEnvironment()) {
            Request request = chain.request();
            RequestBody body = request.body();
            if (body == null) {
                Logger.warn("api.req", "url[u:{}][m:{}]: [h:{}]", request.url().toString(), request.method(), String.valueOf(request.headers()));
            } else {
                Buffer buffyStr = new Buffer();
                // Serialises the body into a throwaway buffer only for logging; the original
                // request, not this buffer, is what proceeds.
                body.writeTo(buffyStr);
                Logger.warn("api.req", "url[u:{}][m:{}]: [h:{}]\n=========================================================>\nbody:{}\n<=========================================================",
                        request.url().toString(), request.method(), String.valueOf(request.headers()), buffyStr.readString(Charset.forName("UTF-8")));
            }
        } else {
            Logger.warn("api.req", "url[u:{}][m:{}]", chain.request().url().toString(), chain.request().method());
        }

        // Proceeds with the original request, so this interceptor never alters what is sent.
        Response response = chain.proceed(chain.request());

        long end = System.currentTimeMillis();
        String traceId = response.header("X-System-TraceId");
        if (AppConfig.isTestEnvironment()) {
            // 需要转换
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // bytes() reads the whole body into memory and closes it, so the response must be
            // rebuilt below or downstream readers would find it consumed.
            baos.write(response.body().bytes());

            Logger.warn("api.resp", "response[u:{}][t:{}][c:{}][h:{}][s:{}]=>{} .",
                    chain.request().url().toString(),
                    String.valueOf(traceId), String.valueOf(end - req),
                    String.valueOf(response.headers()),
                    String.valueOf(response.code()),
                    baos.toString("UTF-8"));

            // 重新封装返回
            final ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // The new body keeps the original headers and serves the logged bytes a second time.
            response = response.newBuilder().body(new RealResponseBody(response.headers(), Okio.buffer(Okio.source(bais)))).build();
        } else {
            // Outside test, the reply summary is logged at error level rather than warn, and the
            // body is left unread.
            Logger.error("api.resp", "response[u:{}][t:{}][c:{}][s:{}]",
                    chain.request().url().toString(),
                    String.valueOf(traceId), String.valueOf(end - req),
                    String.valueOf(response.code()));
        }

        return response;
    }
}
