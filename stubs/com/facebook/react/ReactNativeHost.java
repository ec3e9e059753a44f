/*
 * Stand-in for React Native's ReactNativeHost (0.43): makes the one ReactInstanceManager from the
 * packages and UI implementation provider that the subclass gives. No JavaScript engine runs here,
 * so no bundle is loaded and there is no developer support.
 */
package com.facebook.react;

import android.app.Application;

import com.facebook.react.uimanager.UIImplementationProvider;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    /**
     * Made on the first call, from getPackages() and getUIImplementationProvider().
     */
    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), getUIImplementationProvider());
        }
        return mReactInstanceManager;
    }

    public boolean hasInstance() {
        return mReactInstanceManager != null;
    }

    /**
     * null: the bundle shipped with the app (there is none here to load).
     */
    protected String getJSBundleFile() {
        return null;
    }

    protected UIImplementationProvider getUIImplementationProvider() {
        return new UIImplementationProvider();
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
