/*
 * Registers a lambda as the JSBridgeModule on the current React context, then makes two calls
 * through ReactComponentManager.callJsModule with one caller. The lambda answers each call later
 * on the main looper, through jsCallReturnCallback or jsCallErrorCallback keyed by the call's id,
 * so the caller's callbacks run only once the looper is idled. The answers collect in one list,
 * whose order shows which call finished first.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.rnlib.ReactComponentManager;
import org.privilio.beesport.rnlib.modules.jsmodules.JSBridgeModule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A call from the app to JavaScript (callJsModule) reaches JavaScript's JSBridgeModule as
 * "Module.method" with its arguments; JavaScript's answer, or its error, comes back through
 * JSBridgeService to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ReactJSBridgeServiceTest {

    @Test
    public void callsReachJavaScriptAndTheirAnswersComeBack() throws Exception {
        new AppLauncher().launch();
        ReactJSBridgeService bridge = ReactModules.module(ReactJSBridgeService.class);
        // JavaScript, answering later on its own thread: the pace of a km, and nothing else
        JSBridgeModule javaScript = (id, action, args) -> new Handler(Looper.getMainLooper()).post(() -> {
            // The action check comes first, so the cadence call, whose arguments are null, never
            // reaches args.getInt.
            if (action.equals("RunModule.pace") && args.getInt(0) == 3) {
                WritableNativeArray pace = new WritableNativeArray();
                pace.pushString("5'30\"");
                bridge.jsCallReturnCallback(id, pace);
            } else {
                WritableNativeMap error = new WritableNativeMap();
                error.putInt("code", 404);
                error.putString("message", "no " + action);
                bridge.jsCallErrorCallback(id, error);
            }
        });
        ReactContext context = ReactComponentManager.getInstance().getReactInstanceManager().getCurrentReactContext();
        context.registerJSModule(JSBridgeModule.class, javaScript);

        List<Object> answers = new ArrayList<>();
        ReactJSBridgeService.JSCallback caller = new ReactJSBridgeService.JSCallback() {
            @Override
            public void onSuccess(List<Object> args) {
                answers.addAll(args);
            }

            @Override
            public void onError(int code, String msg) {
                // An error lands as code and message joined by a space, e.g. 404 and "no
                // RunModule.cadence" become "404 no RunModule.cadence".
                answers.add(code + " " + msg);
            }
        };
        WritableNativeArray km = new WritableNativeArray();
        km.pushInt(3);
        ReactComponentManager.getInstance().callJsModule("RunModule", "pace", km, caller);
        ReactComponentManager.getInstance().callJsModule("RunModule", "cadence", null, caller);
        // Runs both posted answers in the order they were posted, pace first.
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistered before the assertion, so later tests in the process do not reach this
        // lambda.
        context.registerJSModule(JSBridgeModule.class, null);
        assertEquals(Arrays.asList("5'30\"", "404 no RunModule.cadence"), answers);
    }
}
