/*
 * Replaces the CodePush library's JS-facing module so that package downloads try a CDN copy first.
 * Most bridge methods pass straight to the library. downloadUpdate keeps only the path of the
 * package's downloadUrl and checks the CDN address built from that path. If the CDN answers, the
 * library downloads from there. If it doesn't, the bundle is fetched into the rn folder and
 * CredentialFetchFunc stores it on the CDN; the download then uses the CDN or the original
 * address, depending on that function's result. Failures in the connection check or in the
 * fetch-and-store chain fall back to the library's download with the package unchanged.
 */
package org.privilio.beesport.rnlib;

import a.does.not.Exists0;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.ali.fixHelper;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.microsoft.codepush.react.CodePushNativeModule;
import com.microsoft.codepush.react.CodePushTelemetryManager;
import com.microsoft.codepush.react.CodePushUpdateManager;
import com.microsoft.codepush.react.SettingsManager;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.network.FileDownloader;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * NativeModule that allows JS to communicate with the Code Push SDK.
 */
class BeeCodePushNativeModule extends CodePushNativeModule {

    private static String TAG = "CodePush";

    /**
     * Takes the same managers as the library module; BeeCodePushPackage reads them from the
     * library's package by reflection and passes them in.
     */
    public BeeCodePushNativeModule(ReactApplicationContext reactContext, com.microsoft.codepush.react.CodePush codePushPackage, CodePushUpdateManager updateManager, CodePushTelemetryManager telemetryManager, SettingsManager settingsManager) {
        super(reactContext, codePushPackage, updateManager, telemetryManager, settingsManager);
    }

    @Override
    @ReactMethod
    public void getConfiguration(Promise promise) {
        super.getConfiguration(promise);
    }

    @Override
    @ReactMethod
    public void getUpdateMetadata(int updateState, Promise promise) {
        super.getUpdateMetadata(updateState, promise);
    }

    @Override
    @ReactMethod
    public void getNewStatusReport(Promise promise) {
        super.getNewStatusReport(promise);
    }

    @Override
    @ReactMethod
    public void installUpdate(ReadableMap updatePackage, int installMode, int minimumBackgroundDuration, Promise promise) {
        super.installUpdate(updatePackage, installMode, minimumBackgroundDuration, promise);
    }

    @Override
    @ReactMethod
    public void isFailedUpdate(String packageHash, Promise promise) {
        super.isFailedUpdate(packageHash, promise);
    }

    @Override
    @ReactMethod
    public void isFirstRun(String packageHash, Promise promise) {
        super.isFirstRun(packageHash, promise);
    }

    @Override
    @ReactMethod
    public void notifyApplicationReady(Promise promise) {
        super.notifyApplicationReady(promise);
    }

    @Override
    @ReactMethod
    public void recordStatusReported(ReadableMap statusReport) {
        super.recordStatusReported(statusReport);
    }

    @Override
    @ReactMethod
    public void restartApp(boolean onlyIfUpdateIsPending, Promise promise) {
        super.restartApp(onlyIfUpdateIsPending, promise);
    }

    @Override
    @ReactMethod
    public void saveStatusReportForRetry(ReadableMap statusReport) {
        super.saveStatusReportForRetry(statusReport);
    }

    @Override
    @ReactMethod
    public void downloadAndReplaceCurrentBundle(String remoteBundleUrl) {
        super.downloadAndReplaceCurrentBundle(remoteBundleUrl);
    }

    /**
     * Only this bridge method adds behaviour. Every route it takes ends in libraryDownloadUpdate,
     * either with the package as given or with its downloadUrl replaced.
     */
    @Override
    @ReactMethod
    public void downloadUpdate(final ReadableMap updatePackage, final boolean notifyProgress, Promise promise) {
        final String downloadUrl = updatePackage.getString("downloadUrl");
        // Only the URL's path is kept, so scheme, host and query are dropped: for example, a
        // downloadUrl ending in /a/b/v1?x=1 leaves the path "/a/b/v1".
        Uri uri = Uri.parse(downloadUrl);
        String bundlePath = uri.getPath();

        // The CDN route is taken only when the URL has a non-blank path.
        if (StringUtil.isNotBlank(bundlePath)) {
            // Strips the leading slash, so "/a/b/v1" becomes "a/b/v1" and the format below puts
            // exactly one slash after the host.
            if (bundlePath.startsWith("/")) {
                bundlePath = bundlePath.substring(1);
            }

            // The same path under the CDN host; the emptiness check above keeps this from pointing
            // at the bare host.
            final String url = String.format("https://cdn.bundles.example/%s", bundlePath);

            Log.e(TAG, "[RN] bundle : " + downloadUrl);

            final FileDownloader fileDownloader = ManagerBus.getManager(FileDownloader.class);

            // Effectively-final copy so the anonymous classes below can read the stripped path.
            final String finalBundlePath = bundlePath;

            // A null result from checkConnection maps to false through Boolean.TRUE.equals, so it
            // counts as unreachable and not as an error.
            fileDownloader.checkConnection(url)
                    .flatMap(new Func1() {
                        // Registers the native implementations of this class's methods.
                        static {
                            fixHelper.fixfunc(new int[]{4873, 4874});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists0.class.toString();
                            }
                        }

                        public Observable<Boolean> apply(Boolean reachable) {
                            // true: the CDN serves the bundle
                            return Observable.just(Boolean.TRUE.equals(reachable));
                        }

                        @Override
                        public Object call(Object value) {
                            // The raw Rx call casts each value, so checkConnection must emit
                            // Booleans.
                            return apply((Boolean) value);
                        }
                    })
                    .subscribe(new Subscriber() {
                        // Registers the native implementations of this class's methods.
                        static {
                            fixHelper.fixfunc(new int[]{4927, 4928, 4929, 4930});
                            if (Build.VERSION.SDK_INT <= 0) {
                                Exists0.class.toString();
                            }
                        }

                        // The value is never null, because the map step above always emits
                        // Boolean.TRUE or Boolean.FALSE. On the fallback, the file is saved under
                        // the path's last segment: "a/b/v1" is saved as "v1" in the rn folder.
                        public void onResult(Boolean result) {
                            if (result) {
                                downloadFrom(url, updatePackage, notifyProgress, promise);
                                return;
                            }
                            // Not on the CDN yet: the bundle is fetched from CodePush's server into
                            // the rn folder and put on the CDN (CredentialFetchFunc), then the
                            // library downloads it from the CDN, or from CodePush's server when it
                            // didn't land there.
                            fileDownloader.downloadFile(downloadUrl, StoragePathUtil.getRnDirPath(), finalBundlePath.substring(finalBundlePath.lastIndexOf('/') + 1))
                                    .flatMap(new CredentialFetchFunc(this, url, finalBundlePath))
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean onCdn) {
                                            // onCdn comes from CredentialCheckFunc, which is true
                                            // only when the stored resource's CDN url equals url.
                                            // Otherwise the download uses the original
                                            // downloadUrl.
                                            downloadFrom(onCdn ? url : downloadUrl, updatePackage, notifyProgress, promise);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Log.e(TAG, "[RN] bundle not put on the CDN: " + throwable);
                                            // A failure while reading, fetching or storing the
                                            // bundle leaves the package untouched, so the library
                                            // downloads from the original address.
                                            libraryDownloadUpdate(updatePackage, notifyProgress, promise);
                                        }
                                    });
                        }

                        // No work on completion; everything happens in onNext.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The connection check itself failed, so the library downloads from
                            // the original address.
                            libraryDownloadUpdate(updatePackage, notifyProgress, promise);
                        }

                        @Override
                        public void onNext(Object value) {
                            onResult((Boolean) value);
                        }
                    });
        }

    }

    // The library's own download of the package, from that address.
    private void downloadFrom(String url, ReadableMap updatePackage, boolean notifyProgress, Promise promise) {
        // Turns the package into a writable map and overwrites only its downloadUrl before the
        // library download runs.
        WritableMap located = ReactBridgeUtil.mapToWritableMap(ReactBridgeUtil.toMap(updatePackage));
        located.putString("downloadUrl", url);
        libraryDownloadUpdate(located, notifyProgress, promise);
    }

    // Runs the library's own download, skipping this override.
    private void libraryDownloadUpdate(ReadableMap updatePackage, boolean notifyProgress, Promise promise) {
        // Calls super directly; calling downloadUpdate here would re-enter this class's override
        // and repeat the CDN logic.
        super.downloadUpdate(updatePackage, notifyProgress, promise);
    }
}
