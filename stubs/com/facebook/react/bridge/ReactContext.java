/*
 * Stand-in for React Native's ReactContext (0.43): the Android context that native modules and
 * their views run in. No JavaScript engine runs here. It holds the native modules the packages
 * registered, the current activity and the activity-result listeners. getJSModule gives a proxy of
 * the JavaScript module interface: each call on it is recorded (getJSCalls) and handed on to the
 * implementation registered in JavaScript's place (registerJSModule), if any. A ThemedReactContext
 * shares all of this with the application context it was made from.
 */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    /**
     * One call from native code to a JavaScript module.
     */
    public static class JSCall {
        public final Class<?> module;
        public final String method;
        public final Object[] args;

        JSCall(Class<?> module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args;
        }
    }

    private final ReactContext mShared;
    private final List<NativeModule> mNativeModules = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> mJSModules = new HashMap<>();
    private final List<JSCall> mJSCalls = new CopyOnWriteArrayList<>();
    private final List<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArrayList<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
        mShared = this;
    }

    protected ReactContext(Context base, ReactContext shared) {
        super(base);
        mShared = shared;
    }

    public <T extends JavaScriptModule> T getJSModule(final Class<T> jsInterface) {
        final ReactContext shared = mShared;
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        shared.mJSCalls.add(new JSCall(jsInterface, method.getName(), args));
                        Object target = shared.mJSModules.get(jsInterface);
                        if (target == null) {
                            return null;
                        }
                        method.setAccessible(true);
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
    }

    public <T extends JavaScriptModule> T getJSModule(ExecutorToken executorToken, Class<T> jsInterface) {
        return getJSModule(jsInterface);
    }

    /**
     * Stands where JavaScript would: calls on getJSModule(jsInterface) are handed to implementation.
     */
    public <T extends JavaScriptModule> void registerJSModule(Class<T> jsInterface, T implementation) {
        mShared.mJSModules.put(jsInterface, implementation);
    }

    public List<JSCall> getJSCalls() {
        return new ArrayList<>(mShared.mJSCalls);
    }

    /**
     * The first registered module that is a moduleInterface, or null.
     */
    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : mShared.mNativeModules) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    public void registerNativeModule(NativeModule module) {
        mShared.mNativeModules.add(module);
    }

    public Activity getCurrentActivity() {
        return mShared.mCurrentActivity;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mShared.mActivityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        mShared.mActivityEventListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        mShared.mCurrentActivity = activity;
    }

    public void onHostDestroy() {
        mShared.mCurrentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mShared.mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
