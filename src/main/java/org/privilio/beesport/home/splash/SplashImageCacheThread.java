/*
 * run reloads the splash config from ConfigManager, discarding the model given to the constructor,
 * and then takes one of two paths. If there is no config, or the config is marked not to show, it
 * deletes the cached picture file. Otherwise, when the caller's version differs from the stored
 * one, it downloads the picture again and stores the updated model in Reservoir under the splash
 * name. Nothing is stored when the versions match or version is null.
 */
package org.privilio.beesport.home.splash;

import android.util.Log;

import com.anupcowkur.reservoir.Reservoir;

import org.apache.commons.io.FileUtils;

import org.privilio.beesport.base.constant.SplashNames;
import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.network.FileDownloader;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.viewmodel.BeeSplashDataModel;

import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Background thread that either clears the cached splash image or downloads it again and keeps the
 * splash for the home, depending on the stored splash config.
 */
public class SplashImageCacheThread extends Thread {
    private final static String TAG = SplashImageCacheThread.class.getSimpleName();
    /**
     * Resolved once when the class loads; the cached picture lives here under the same fixed file
     * name that both the delete and the download use.
     */
    private final static String splashDir = StoragePathUtil.getImagesDirPath();

    private BeeSplashDataModel splashData;
    /**
     * Version the caller expects; null skips the reload, and a value unequal to the stored one
     * triggers it.
     */
    private Integer version;
    private Long sourceId;


    public SplashImageCacheThread(BeeSplashDataModel splashData, Integer version, Long sourceId) {
        this.splashData = splashData;
        this.version = version;
        this.sourceId = sourceId;
    }

    @Override
    public void run() {

        // Replaces the model given to the constructor, so every decision below uses the stored
        // config.
        splashData = ConfigManager.getInstance().getObject(ConfigManager.ConfigKey.SPLASH_SCREEN, BeeSplashDataModel.class);
        if (splashData == null || splashData.getNotNeedShow()) {
            try {
                // FileUtils.forceDelete throws when the file is absent, so a missing picture also
                // ends up in the error log.
                FileUtils.forceDelete(new java.io.File(splashDir, "-marketSplash.jpg"));
            } catch (Exception e) {
                Logger.errorWithThrowable(TAG, "delete splash error", e);
            }
        } else {
            //版本号变了，数据重置。去重新下载
            if (version != null && !version.equals(splashData.getVersion())) {
                // For example, a caller version of 5 against a stored 4 lands here; the zeroed
                // local time is kept only if the download succeeds and the model is stored.
                splashData.setLocalTime(0L);
                Log.i(TAG, "reset splash of " + sourceId + " version " + splashData.getVersion());

                FileDownloader downloader2 = ManagerBus.getManager(FileDownloader.class);
                if (downloader2 != null) {
                    downloader2.downloadFile(splashData.getSplashImageUrl(), splashDir, "-marketSplash.jpg")
                            .doOnNext(new Action1<Void>() {
                                @Override
                                public void call(Void file) {
                                    // Downloaded: the home reads the kept model with the picture's local path.
                                    splashData.setSplashImageUrl(new java.io.File(splashDir, "-marketSplash.jpg").getPath());
                                    // A failed put is only logged, leaving the downloaded picture
                                    // on disk with no stored model that points to it.
                                    try {
                                        Reservoir.put(SplashNames.INSTANCE.getSplashName(), splashData);
                                    } catch (Exception e) {
                                        Logger.errorWithThrowable(TAG, "keep splash error", e);
                                    }
                                }
                            })
                            .onErrorReturn(new Func1<Throwable, Void>() {
                                @Override
                                public Void call(Throwable throwable) {
                                    // Turns a download failure into one null item followed by
                                    // completion, so the subscriber's onError is not reached;
                                    // doOnNext sits upstream of this, so a failed download stores
                                    // nothing.
                                    return null;
                                }
                            })
                            .subscribe(new Subscriber<Void>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable t) {

                                }

                                @Override
                                public void onNext(Void file) {

                                }

                            });

                }
            }

        }
    }
}
