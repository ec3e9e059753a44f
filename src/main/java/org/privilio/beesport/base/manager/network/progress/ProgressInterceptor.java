/*
 * Network interceptor that replaces each response body with a ProgressResponseBody, so reading it
 * reports progress to the listener under the request's tag.
 */
package org.privilio.beesport.base.manager.network.progress;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class ProgressInterceptor implements Interceptor {

    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), request.tag().toString(), listener))
                .build();
    }


}
