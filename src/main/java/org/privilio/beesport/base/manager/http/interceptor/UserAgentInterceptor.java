package org.privilio.beesport.base.manager.http.interceptor;

import d.ab;
import d.s;
import d.z;

import java.io.IOException;

import org.privilio.beesport.base.util.DeviceInfoUtil;

/**
 * Recomputes the User-Agent for every request instead of caching one value.
 */
public class UserAgentInterceptor implements s {
    @Override
    public ab a(a_2 chain) throws IOException {
        z newRequest = chain.a().f()
                .b("User-Agent", DeviceInfoUtil.buildUserAgent())
                .c();
        return chain.a(newRequest);
    }
}
