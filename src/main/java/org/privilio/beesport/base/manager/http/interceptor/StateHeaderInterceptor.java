/*
 * Adds an X-STATE header of device details to requests whose API name appears in the header state
 * configs from DeviceInfoUtil. The API name comes from the URL path, and the matching config lists
 * which device fields to send. Device info is fetched once and kept in the field, with only the
 * network type refreshed on each call. Any non-IO failure is reported to the crash reporter, and
 * the original request is sent without the header.
 */
package org.privilio.beesport.base.manager.http.interceptor;

import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.model.api.BeeHeaderStateConfig;
import org.privilio.beesport.base.model.api.req.BeeApiStatDeviceInfoParamModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.base.util.StringUtil;

public class StateHeaderInterceptor implements Interceptor {
    /**
     * Filled lazily on first use and reused for every later request this instance handles;
     * getDeviceInfo mutates it in place.
     */
    private BeeApiStatDeviceInfoParamModel deviceInfo;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            BeeHeaderStateConfig config = findStateConfig(request);
            // No config for this path means the request goes out without the header.
            if (config == null) {
                return chain.proceed(request);
            }

            Map<String, String> data = getDeviceInfo().toMap();
            // An empty device map likewise skips the header rather than sending an empty value.
            if (data.size() <= 0) {
                return chain.proceed(request);
            }

            Request newRequest = request.newBuilder()
                    .header("X-STATE", buildStateHeader(config, data))
                    .build();
            return chain.proceed(newRequest);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            return chain.proceed(request);
        }
    }

    private String buildStateHeader(BeeHeaderStateConfig config, Map<String, String> values) {
        StringBuilder builder = new StringBuilder();
        // Emits key=encoded-value; pairs in config order, skipping keys whose value is blank or
        // absent. For example, keys [a, b] with a mapped to 1 and b blank give a=1; with the
        // trailing semicolon kept.
        for (String key : config.getValues()) {
            String value = values.get(key);
            if (StringUtil.isNotBlank(value)) {
                builder.append(key)
                        .append('=').append(StringUtil.urlEncode(value))
                        .append(";");
            }
        }
        return builder.toString();
    }

    private BeeHeaderStateConfig findStateConfig(Request request) {
        List<BeeHeaderStateConfig> configs = DeviceInfoUtil.getHeaderStateConfigs();
        if (configs == null || configs.size() <= 0) {
            return null;
        }

        String apiName = resolveApiName(request);
        BeeHeaderStateConfig configFound = null;
        for (BeeHeaderStateConfig config : configs) {
            // First match wins. A config with the right name but an empty value list is skipped,
            // so a later entry with the same name can still match.
            if (apiName.equals(config.getApiName()) && CollectionUtil.isNotEmpty(config.getValues())) {
                configFound = config;
                break;
            }
        }
        return configFound;
    }

    private BeeApiStatDeviceInfoParamModel getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = DeviceInfoUtil.getDeviceInfo();
        }

        // Network type can change between calls, so it is reset on every request even though the
        // rest is cached.
        deviceInfo.setNetworkType(DeviceInfoUtil.getNetworkType());
        return deviceInfo;
    }

    private String resolveApiName(Request request) {
        String apiName = null;
        List<String> segments = request.url().pathSegments();
        // Joins path segments with dots: /user/info becomes user.info, and a single segment such
        // as /login stays login. With no segments the result is null.
        if (segments != null && segments.size() > 0) {
            if (segments.size() == 1) {
                apiName = segments.get(0);
            } else {
                StringBuilder builder = new StringBuilder();
                for (String segment : segments) {
                    builder.append(segment).append(".");
                }
                // Removes the trailing dot left by the loop.
                builder.deleteCharAt(builder.length() - 1);
                apiName = builder.toString();
            }
        }

        return apiName;
    }
}
