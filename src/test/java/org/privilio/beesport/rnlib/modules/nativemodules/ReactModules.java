package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;

import org.privilio.beesport.rnlib.ReactComponentManager;

/**
 * For the tests of the native modules: the module as the app's React host registered it, and a
 * Promise / Callback that keeps how JavaScript was answered.
 */
final class ReactModules {

    private ReactModules() {
    }

    /** The module of that class in the React context the app made at its start. */
    static <T extends NativeModule> T module(Class<T> type) {
        return ReactComponentManager.getInstance().getNativeModule(type);
    }

    /** What a module answered: the value resolved, or the code and message of the rejection. */
    static class Answer implements Promise, Callback {
        volatile boolean settled;
        volatile Object value;
        volatile String code;
        volatile String message;
        volatile Object[] args;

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
