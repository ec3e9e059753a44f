/*
 * Stand-in for CodePush's CodePushNativeModule: answers JavaScript's CodePush calls from what it
 * was told (deployment key, app version, installed package, status reports). Downloads are
 * refused: there is no CodePush server here.
 */
package com.microsoft.codepush.react;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class CodePushNativeModule extends ReactContextBaseJavaModule {

    private final CodePush mCodePush;
    private final CodePushUpdateManager mUpdateManager;
    private final CodePushTelemetryManager mTelemetryManager;
    private final SettingsManager mSettingsManager;

    public CodePushNativeModule(ReactApplicationContext reactContext, CodePush codePush, CodePushUpdateManager codePushUpdateManager,
                                CodePushTelemetryManager codePushTelemetryManager, SettingsManager settingsManager) {
        super(reactContext);
        mCodePush = codePush;
        mUpdateManager = codePushUpdateManager;
        mTelemetryManager = codePushTelemetryManager;
        mSettingsManager = settingsManager;
    }

    @Override
    public String getName() {
        return "CodePush";
    }

    @ReactMethod
    public void getConfiguration(Promise promise) {
        // CodePush also gives clientUniqueId, serverUrl and packageHash here; this stub gives only
        // these two.
        WritableMap configuration = new WritableNativeMap();
        configuration.putString("appVersion", CodePush.getAppVersion());
        configuration.putString("deploymentKey", mCodePush.mDeploymentKey);
        promise.resolve(configuration);
    }

    @ReactMethod
    public void getUpdateMetadata(int updateState, Promise promise) {
        // updateState is ignored; CodePush uses it to choose the running, pending or latest
        // package.
        promise.resolve(mUpdateManager.getCurrentPackage());
    }

    @ReactMethod
    public void getNewStatusReport(Promise promise) {
        promise.resolve(mTelemetryManager.getRetryStatusReport());
    }

    @ReactMethod
    public void installUpdate(ReadableMap updatePackage, int installMode, int minimumBackgroundDuration, Promise promise) {
        // installMode and minimumBackgroundDuration are ignored; CodePush uses them to wait for a
        // resume, after enough time in the background, before restarting.
        mUpdateManager.installPackage(updatePackage);
        mSettingsManager.savePendingUpdate(updatePackage.hasKey("packageHash") ? updatePackage.getString("packageHash") : "");
        promise.resolve(null);
    }

    /**
     * No update runs here, so none has failed.
     */
    @ReactMethod
    public void isFailedUpdate(String packageHash, Promise promise) {
        promise.resolve(false);
    }

    @ReactMethod
    public void isFirstRun(String packageHash, Promise promise) {
        promise.resolve(mSettingsManager.isFirstRun(packageHash));
    }

    @ReactMethod
    public void notifyApplicationReady(Promise promise) {
        mSettingsManager.notifyApplicationReady();
        promise.resolve(null);
    }

    @ReactMethod
    public void recordStatusReported(ReadableMap statusReport) {
        mTelemetryManager.recordStatusReported(statusReport);
    }

    @ReactMethod
    public void restartApp(boolean onlyIfUpdateIsPending, Promise promise) {
        if (onlyIfUpdateIsPending && !mSettingsManager.isPendingUpdate()) {
            promise.resolve(false);
            return;
        }
        mSettingsManager.restartWithPendingUpdate();
        promise.resolve(true);
    }

    @ReactMethod
    public void saveStatusReportForRetry(ReadableMap statusReport) {
        mTelemetryManager.saveStatusReportForRetry(statusReport);
    }

    @ReactMethod
    public void downloadAndReplaceCurrentBundle(String remoteBundleUrl) {
        // Nothing is downloaded here; the current bundle stays.
    }

    @ReactMethod
    public void downloadUpdate(ReadableMap updatePackage, boolean notifyProgress, Promise promise) {
        promise.reject("CodePush", "No CodePush server to download the update from");
    }
}
