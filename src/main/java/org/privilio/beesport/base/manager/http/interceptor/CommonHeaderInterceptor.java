/*
 * Stamps each outgoing request with user agent, version, time zone, user id and, outside
 * production, an environment tag, then reads the server's clock from the reply. The X-System-Time
 * header feeds UpdateChecker's stored server time, which only moves forward, so later readers
 * never see it go back.
 */
package org.privilio.beesport.base.manager.http.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.TimeZone;

import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.base.util.StringUtil;

public class CommonHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("User-Agent", DeviceInfoUtil.buildUserAgent())
                .header("X-Version", "1.0")
                .header("X-TZone", TimeZone.getDefault().getID())
                .header("X-UID", String.valueOf(BeeUserManager.getCurrentUser().getUserId()));

        // Test takes precedence over debug: a test build sends dev even if debug is enabled, and a
        // build that is neither sends no X-System-Env at all.
        if (AppConfig.isTestEnvironment()) {
            builder.header("X-System-Env", "dev");
        } else if (AppConfig.isDebugEnabled()) {
            builder.header("X-System-Env", "beta");
        }

        Request newRequest = builder.build();
        Response response = chain.proceed(newRequest);

        String header = response.header("X-System-Time");
        if (StringUtil.isNotBlank(header)) {
            // Long.valueOf throws NumberFormatException on a non-numeric header, and that
            // exception propagates out of intercept.
            long serverTime = Long.valueOf(header);

            UpdateChecker checker = ManagerBus.getManager(UpdateChecker.class);
            // Keeps the larger value. For example, a stored 1000 and a header of 900 leave 1000,
            // so late or out-of-order replies never rewind the clock.
            if (serverTime > checker.getServerTime()) {
                checker.setServerTime(serverTime);
            }
        }
        return response;
    }
}
