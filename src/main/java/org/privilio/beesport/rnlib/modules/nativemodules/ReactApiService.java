/*
 * Lets JavaScript run an HTTP request through the shared ApiClient and get the response back as a
 * map through a Promise. callApi looks up a registered endpoint for the URL and method, or builds
 * a config from them, and forces the response type to Map. It wraps non-empty parameter maps in
 * RequestParams and subscribes to the client's fallback request, resolving on data and rejecting
 * on error. The exported constants give JS the accepted method names.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.api.HttpMethod;
import org.privilio.beesport.base.manager.api.RequestConfig;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.privilio.beesport.base.manager.http.subscriber.ApiSubscriber;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "ApiService")
public class ReactApiService extends BeeBaseReactContextJavaModule {

    /**
     * Exported as constants, with each HTTP method name mapped to itself (for example "GET" to
     * "GET"), so JS can pass values that HttpMethod.valueOf accepts.
     */
    private static Map<String, Object> methods = new HashMap<>();

    static {
        methods.put(HttpMethod.GET.name(), HttpMethod.GET.name());
        methods.put(HttpMethod.POST.name(), HttpMethod.POST.name());
        methods.put(HttpMethod.PUT.name(), HttpMethod.PUT.name());
        methods.put(HttpMethod.DELETE.name(), HttpMethod.DELETE.name());
    }

    public ReactApiService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void callApi(String url, String method, ReadableMap paramsMap, ReadableMap overrideParamsMap, final Promise callback) {

        ApiClient client = ManagerBus.getManager(ApiClient.class);
        RequestConfig requestConfig = ApiEndpoints.find(url, method);
        if (requestConfig == null) {
            // For an unregistered URL a config is built on the spot; HttpMethod.valueOf throws
            // IllegalArgumentException for a name that is not an exact enum constant, such as
            // "get".
            requestConfig = new RequestConfig(url, false, HttpMethod.valueOf(method), Map.class);
        } else {
            //override the response type to Map.
            requestConfig.setResponseClass(Map.class);
        }
        RequestParams params = null;
        RequestParams overrideParams = null;
        // Null or empty maps stay null rather than becoming empty RequestParams.
        if (CollectionUtil.isReadableMapNotEmpty(paramsMap)) {
            params = new RequestParams(paramsMap);
        }
        if (CollectionUtil.isReadableMapNotEmpty(overrideParamsMap)) {
            overrideParams = new RequestParams(overrideParamsMap);
        }
        client.requestWithFallback(requestConfig, params, overrideParams)
                .subscribe(new ApiSubscriber(getClass().getName()) {
            public void onData(Map data) {
                if (callback != null) {
                    callback.resolve(ReactBridgeUtil.mapToWritableMap(data));
                }
            }

            @Override
            public void onNext(Object o) {
                // The cast holds because the response class was set to Map above.
                onData((Map) o);
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // The exception's class name becomes the rejection code.
                    callback.reject(e.getClass().getName(), e.getMessage());
                }
            }
        });
    }

    @Override
    public Map<String, Object> getConstants() {

        return methods;
    }

    public static class RequestParams implements ApiSerializable {
        private Map<String, Object> params;

        /**
         * The bridge map is converted once; toMap and toReplaceMap hand back that same map, and
         * toJsonString serializes it with JSONObject.
         */
        public RequestParams(ReadableMap readableMap) {
            params = ReactBridgeUtil.toMap(readableMap);
        }

        @Override
        public Map toMap() {
            return this.params;
        }

        @Override
        public String toJsonString() {
            return new JSONObject(this.params).toString();
        }

        @Override
        public Map toReplaceMap() {
            return this.params;
        }
    }
}
