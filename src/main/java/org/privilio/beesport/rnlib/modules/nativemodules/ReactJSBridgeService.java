/*
 * Lets native code call named JavaScript functions and receive their answers asynchronously.
 * callJsModule takes a fresh numeric id and sends "module.method" with its arguments through the
 * JSBridgeModule proxy. It then stores the caller's callback under that id. JavaScript later
 * reports back through jsCallReturnCallback or jsCallErrorCallback with the same id. Each of these
 * removes the stored callback before invoking it, so a callback fires at most once. The id counter
 * is static and so shared by every instance, while the callback map belongs to each instance.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.module.annotations.ReactModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;
import org.privilio.beesport.rnlib.modules.jsmodules.JSBridgeModule;

/**
 * 被 js代码调用， 通过 js module 的代理 调用 js module 方法 和 回调接口
 */
@ReactModule(name = "JSBridgeService")
public class ReactJSBridgeService extends BeeBaseReactContextJavaModule {
    private static String TAG = "JSBridge";
    /**
     * Starts at 0, so the first id handed out is 1. It is only ever incremented, so ids are not
     * reused while the process lives.
     */
    private static volatile int nextCallId;

    private Map<Integer, JSCallback> callbacks = new ConcurrentHashMap<>();

    public ReactJSBridgeService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    private synchronized int generateCallId() {
        nextCallId += 1;
        Logger.debug(TAG, "JSBridgeService.nextCallId: " + nextCallId);
        return nextCallId;
    }

    /**
     * A null callback is never stored, so a later reply carrying that id finds nothing and is
     * dropped.
     */
    private synchronized void enqueCallback(int id, JSCallback callback) {
        if (callback != null) {
            callbacks.put(id, callback);
        }
    }

    /**
     * Looking up and removing under the same lock means a second reply for the same id, or a reply
     * for an unknown id, gets null and is ignored.
     */
    private synchronized JSCallback dequeCallback(int id) {
        JSCallback callback = callbacks.get(id);
        if (callback != null) {
            callbacks.remove(id);
        }
        return callback;
    }

    @ReactMethod
    public void jsCallReturnCallback(int id, ReadableArray result) {
        JSCallback callback = dequeCallback(id);
        if (callback != null) {
            // The JS result array is converted to a plain Java list before it reaches onSuccess.
            callback.onSuccess(ReactBridgeUtil.readableArrayToList(result));
        }
    }

    @ReactMethod
    public void jsCallErrorCallback(int id, ReadableMap result) {
        // A null error payload is ignored without removing the callback, so that callback stays
        // queued.
        if (result != null) {
            JSCallback callback = dequeCallback(id);
            if (callback != null) {
                // The error payload must carry an integer "code" and a string "message".
                callback.onError(result.getInt("code"), result.getString("message"));
            }
        }
    }

    public int callJsModule(String moduleName, String methodName, WritableArray args, JSCallback callback) {
        // The id is taken before the module lookup. When the JS module is unavailable, nothing is
        // sent, no callback is stored and the id is still returned.
        int callId = generateCallId();

        JSBridgeModule repo = ReactComponentManager.getInstance().getJsModule(JSBridgeModule.class);
        if (repo != null) {
            // The module and method are joined with a dot, so "User" and "login" become
            // "User.login".
            String funcName = String.format("%s.%s", moduleName, methodName);
            if (args == null) {
                // Null arguments are sent as an empty array, so the JS side always receives an
                // array.
                args = new WritableNativeArray();
            }
            repo.call(callId, funcName, args);
            if (callback != null) {
                enqueCallback(callId, callback);
            }
        }
        return callId;
    }

    /**
     * Receives the outcome of one callJsModule call: onSuccess gets the returned values as a list,
     * and onError gets the code and message from the JS error payload.
     */
    public interface JSCallback {
        void onSuccess(List<Object> args);

        void onError(int code, String msg);
    }
}
