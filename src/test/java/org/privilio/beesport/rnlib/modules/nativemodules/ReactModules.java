package org.privilio.beesport.rnlib.modules.nativemodules;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import org.privilio.beesport.rnlib.ReactComponentManager;

/**
 * For the tests of the native modules: the module as the app's React host registered it, and a
 * Promise / Callback that keeps how JavaScript was answered.
 */
public final class ReactModules {

    private ReactModules() {
    }

    /** The module of that class in the React context the app made at its start. */
    public static <T extends NativeModule> T module(Class<T> type) {
        return ReactComponentManager.getInstance().getNativeModule(type);
    }

    /** The arguments of the last call JavaScript was sent of that method whose first argument is first, or null. */
    public static Object[] lastJsCall(String method, Object first) {
        Object[] found = null;
        for (ReactContext.JSCall call : ReactComponentManager.getInstance().getReactInstanceManager().getCurrentReactContext().getJSCalls()) {
            if (call.method.equals(method) && first.equals(call.args[0])) {
                found = call.args;
            }
        }
        return found;
    }

    /** The React root view in that view's hierarchy, or null. */
    public static ReactRootView rootView(View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ReactRootView found = rootView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What a module answered: the value resolved, or the code and message of the rejection. */
    public static class Answer implements Promise, Callback {
        public volatile boolean settled;
        public volatile Object value;
        public volatile String code;
        public volatile String message;
        public volatile Object[] args;

        @Override
        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
            settled = true;
        }

        @Override
        public void reject(String code, Throwable e) {
            reject(code, e.getMessage());
        }

        @Override
        public void invoke(Object... args) {
            this.args = args;
            settled = true;
        }
    }
}
