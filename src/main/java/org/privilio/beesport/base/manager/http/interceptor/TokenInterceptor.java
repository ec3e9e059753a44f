/*
 * Signs each request with a token computed from the server time held by UpdateChecker, adding
 * X-TOKEN and X-TIME headers. When the signature comes back blank, the request goes out unsigned.
 */
package org.privilio.beesport.base.manager.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.util.SecurityUtil;
import org.privilio.beesport.base.util.StringUtil;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long now = UpdateChecker.getInstance().getServerTime();
        if (StringUtil.isNotBlank(BeeUserManager.getCurrentUser().getDebugToken())) {
        }
        String token = SecurityUtil.buildSignature(now);
        if (StringUtil.isBlank(token)) {
            return chain.proceed(request);
        } else {
            // X-TIME carries the same time value that was passed to the signature, so the pair of
            // headers stays consistent.
            Request newRequest = request.newBuilder()
                    .header("X-TOKEN", token)
                    .header("X-TIME", String.valueOf(now))
                    .build();
            return chain.proceed(newRequest);
        }
    }

}
