/*
 * Replaces the User-Agent header on every request with the one DeviceInfoUtil builds; header()
 * overwrites any existing value rather than adding a second.
 */
package org.privilio.beesport.base.manager.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.privilio.beesport.base.util.DeviceInfoUtil;

public class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request newRequest = chain.request().newBuilder()
                .header("User-Agent", DeviceInfoUtil.buildUserAgent())
                .build();
        return chain.proceed(newRequest);
    }
}
