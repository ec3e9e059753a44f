package org.privilio.beesport.base.manager.http.interceptor;

import d.ab;
import d.s;
import d.z;

import java.io.IOException;
import java.util.TimeZone;

import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.base.util.StringUtil;

public class CommonHeaderInterceptor implements s {
    @Override
    public ab a(a_2 chain) throws IOException {
        z.a_2 builder = chain.a().f()
                .b("User-Agent", DeviceInfoUtil.buildUserAgent())
                .b("X-Version", "1.0")
                .b("X-TZone", TimeZone.getDefault().getID())
                .b("X-UID", String.valueOf(BeeUserManager.getCurrentUser().getUserId()));

        // The test environment takes precedence over debug. Release builds send no X-System-Env.
        if (AppConfig.isTestEnvironment()) {
            builder.b("X-System-Env", "dev");
        } else if (AppConfig.isDebugEnabled()) {
            builder.b("X-System-Env", "beta");
        }

        z newRequest = builder.c();
        ab response = chain.a(newRequest);

        // The server time is only ever moved forward, so a stale or reordered response can't roll
        // it back.
        String header = response.a("X-System-Time");
        if (StringUtil.isNotBlank(header)) {
            // A non-numeric header value throws NumberFormatException out of this interceptor.
            long serverTime = Long.valueOf(header);

            UpdateChecker checker = ManagerBus.getManager(UpdateChecker.class);
            if (serverTime > checker.getServerTime()) {
                checker.setServerTime(serverTime);
            }
        }
        return response;
    }
}
