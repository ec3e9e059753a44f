/*
 * Stand-in for React Native's ReactInstanceManager (0.43). With no JavaScript engine, creating the
 * React context means: a ReactApplicationContext holding the native modules of all packages plus a
 * UIManagerModule built by the UI implementation provider from their view managers; the modules are
 * initialized, the root views get their tags, and the listeners are told. This happens at once, on
 * the calling thread. Back presses go straight to the activity's default handler, as JavaScript
 * would send them there when no page handles them.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final UIImplementationProvider mUIImplementationProvider;
    private final List<ReactInstanceEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<ReactRootView> mAttachedRootViews = new ArrayList<>();
    private boolean mHasStartedCreatingInitialContext;
    private ReactApplicationContext mCurrentReactContext;
    private Activity mCurrentActivity;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;

    ReactInstanceManager(Application application, List<ReactPackage> packages, UIImplementationProvider uiImplementationProvider) {
        mApplication = application;
        mPackages = packages;
        mUIImplementationProvider = uiImplementationProvider;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    /**
     * Unlike React Native 0.43, which asserts that this runs only once, a second call here builds
     * a new context, re-attaches every root view to it and tells the listeners again.
     */
    public void createReactContextInBackground() {
        mHasStartedCreatingInitialContext = true;
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(reactContext));
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        EventDispatcher eventDispatcher = new EventDispatcher(reactContext);
        modules.add(new UIManagerModule(reactContext,
                mUIImplementationProvider.createUIImplementation(reactContext, viewManagers, eventDispatcher), eventDispatcher));
        for (NativeModule module : modules) {
            reactContext.registerNativeModule(module);
        }
        for (NativeModule module : modules) {
            module.initialize();
        }
        if (mCurrentActivity != null) {
            reactContext.onHostResume(mCurrentActivity);
        }
        mCurrentReactContext = reactContext;
        for (ReactRootView rootView : mAttachedRootViews) {
            attachToContext(rootView);
        }
        for (ReactInstanceEventListener listener : mListeners) {
            listener.onReactContextInitialized(reactContext);
        }
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mCurrentActivity = activity;
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        // Nothing runs in the background here, so there is nothing to pause.
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mCurrentActivity = null;
            mDefaultBackButtonImpl = null;
            if (mCurrentReactContext != null) {
                mCurrentReactContext.onHostDestroy();
            }
        }
    }

    public void onBackPressed() {
        if (mDefaultBackButtonImpl != null) {
            mDefaultBackButtonImpl.invokeDefaultOnBackPressed();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void showDevOptionsDialog() {
        // No developer support without a JavaScript engine.
    }

    void attachMeasuredRootView(ReactRootView rootView) {
        mAttachedRootViews.add(rootView);
        if (mCurrentReactContext != null) {
            attachToContext(rootView);
        }
    }

    void detachRootView(ReactRootView rootView) {
        if (mAttachedRootViews.remove(rootView) && mCurrentReactContext != null && rootView.getRootViewTag() > 0) {
            mCurrentReactContext.getNativeModule(UIManagerModule.class).removeRootView(rootView.getRootViewTag());
        }
    }

    private void attachToContext(ReactRootView rootView) {
        rootView.setRootViewTag(mCurrentReactContext.getNativeModule(UIManagerModule.class).addMeasuredRootView(rootView));
    }
}
