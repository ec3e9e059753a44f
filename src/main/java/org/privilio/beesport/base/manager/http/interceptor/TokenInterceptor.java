package org.privilio.beesport.base.manager.http.interceptor;

import d.ab;
import d.s;
import d.z;

import java.io.IOException;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.util.SecurityUtil;
import org.privilio.beesport.base.util.StringUtil;

public class TokenInterceptor implements s {

    @Override
    public ab a(s.a_2 chain) throws IOException {
        z request = chain.a();
        // X-TIME and X-TOKEN both come from this one value, so they always stay consistent.
        long now = UpdateChecker.getInstance().getServerTime();
        if (StringUtil.isNotBlank(BeeUserManager.getCurrentUser().getDebugToken())) {
        }
        String token = SecurityUtil.buildSignature(now);
        // With no signature, the request goes out with neither header rather than half of them.
        if (StringUtil.isBlank(token)) {
            return chain.a(request);
        } else {
            z newRequest = request.f()
                    .b("X-TOKEN", token)
                    .b("X-TIME", String.valueOf(now))
                    .c();
            return chain.a(newRequest);
        }
    }

}
