/*
 * Forwards analytics calls from JavaScript. Every method except userCommonAction converts its
 * ReadableMap with ReactBridgeUtil.toMap. analytics sends the result to ApiClient.reportStatistic
 * stamped with the current wall-clock time in milliseconds. The other methods pass key, options
 * and any extra argument unchanged to the matching AnalyticsManager call.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import java.util.Map;

import org.privilio.beesport.base.manager.AnalyticsManager;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "TrackService")
public class ReactTrackService extends BeeBaseReactContextJavaModule {

    public ReactTrackService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void analytics(String key, ReadableMap data) {
        Map<String, Object> options = ReactBridgeUtil.toMap(data);
        // The timestamp is taken when this bridge call runs, not when JavaScript raised the event.
        ApiClient.getInstance().reportStatistic(System.currentTimeMillis(), key, options);
    }

    @ReactMethod
    public void increase(String key, ReadableMap data) {
        Map<String, Object> options = ReactBridgeUtil.toMap(data);
        AnalyticsManager.trackEvent(key, options);
    }

    /**
     * timing goes unchanged as the second argument of trackEventWithType.
     */
    @ReactMethod
    public void compute(String key, int timing, ReadableMap data) {
        Map<String, Object> options = ReactBridgeUtil.toMap(data);
        AnalyticsManager.trackEventWithType(key, timing, options);
    }

    @ReactMethod
    public void userVisitResource(String key, String sourceModule, ReadableMap data) {
        Map<String, Object> options = ReactBridgeUtil.toMap(data);
        AnalyticsManager.trackEventFromSource(key, sourceModule, options);
    }

    /**
     * Only the action string is forwarded; there is no data map to convert.
     */
    @ReactMethod
    public void userCommonAction(String action) {
        AnalyticsManager.trackAction(action);
    }
}
