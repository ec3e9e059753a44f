/*
 * Stand-in for CodePush (react-native-code-push 2.1), the React package that updates the
 * JavaScript bundle over the air. Its module keeps what it is told about update packages; there is
 * no CodePush server and nothing is downloaded here, so the bundle stays the app's own.
 */
package com.microsoft.codepush.react;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CodePush implements ReactPackage {

    private static String sAppVersion;
    private static ReactInstanceHolder sReactInstanceHolder;

    final String mDeploymentKey;
    final Context mContext;
    final boolean mIsDebugMode;
    private final CodePushUpdateManager mUpdateManager = new CodePushUpdateManager();
    private final CodePushTelemetryManager mTelemetryManager = new CodePushTelemetryManager();
    private final SettingsManager mSettingsManager = new SettingsManager();

    public CodePush(String deploymentKey, Context context, boolean isDebugMode) {
        mDeploymentKey = deploymentKey;
        mContext = context;
        mIsDebugMode = isDebugMode;
    }

    /**
     * null: the bundle shipped with the app, as no update bundle is ever downloaded here.
     */
    public static String getJSBundleFile() {
        return null;
    }

    public static void overrideAppVersion(String appVersionOverride) {
        sAppVersion = appVersionOverride;
    }

    static String getAppVersion() {
        return sAppVersion;
    }

    public static void setReactInstanceHolder(ReactInstanceHolder reactInstanceHolder) {
        sReactInstanceHolder = reactInstanceHolder;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new CodePushNativeModule(reactApplicationContext, this, mUpdateManager, mTelemetryManager, mSettingsManager));
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
