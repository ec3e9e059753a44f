/*
 * Downloads an update APK in a started service and reports on it through notification 1020 and an
 * install dialog. onStartCommand reads the URL and a silent flag and starts at most one download
 * per service instance. The request runs on an RxJava io thread through an OkHttp client whose
 * network interceptor reports to onProgress, which redraws the notification every ten percent. On
 * success the file is BeeSport.apk in the external cache directory, and when update info is loaded
 * its version is saved and an install dialog is offered. A cancel arrives as a BeeEventHelper on
 * EventBus, and the static methods let other code check for, offer or delete a downloaded package.
 */
package org.privilio.beesport.base.service;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.event.BeeEventHelper;
import org.privilio.beesport.base.e.FileException;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.manager.http.interceptor.GzipInterceptor;
import org.privilio.beesport.base.manager.http.interceptor.UserAgentInterceptor;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.network.progress.ProgressInterceptor;
import org.privilio.beesport.base.manager.network.progress.ProgressListener;
import org.privilio.beesport.base.model.api.resp.BeeApiSystemResultModel;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.dialog.RichTipDialog;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 后台下载APK服务
 * - startService() 开始下载
 */
public class BeeUpdateService extends Service implements ProgressListener {

    //app下载路径
    private static String downloadDir = StoragePathUtil.getExternalCacheDirPath();
    //apk文件名称
    private static String apkFileName = "BeeSport.apk";
    //下载app地址
    private String apkUrl;
    //系统服务 - 管理显示在通知面板上
    private NotificationManager notificationManager;
    //网络客户端
    private OkHttpClient okHttpClient;
    //下载状态, 默认为显示下载进度
    private boolean silent;
    //下载中缓存进度
    private int lastProgress = -1;
    //下载开始标识, 防止重复下载
    private boolean started;
    //下载用户是否取消
    private boolean cancelled;
    //下载请求
    private Call downloadCall;
    //版本更新信息
    private BeeApiSystemResultModel systemInfo;


    /**
     * Runs before any onStartCommand, so the client, the update-info snapshot and the EventBus
     * registration all exist when the download starts.
     */
    @Override public void onCreate() {
        super.onCreate();
        notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress interceptor is bound to this service, so responses read through this client
        // report to onProgress. Timeouts are 1 s to connect, 3 s per read and 6 s per write.
        okHttpClient = new OkHttpClient.Builder()
                .followRedirects(true)
                .connectTimeout(1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(6000L, TimeUnit.MILLISECONDS)
                .readTimeout(3000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new GzipInterceptor())
                .addNetworkInterceptor(new ProgressInterceptor(this))
                .build();
        // Snapshot of the last update check. It may be null, and the success path then skips
        // saving the version and showing the dialog.
        systemInfo = UpdateChecker.getInstance().getSystemResult();
        // Lets onEventMainThread receive the cancel event; onDestroy undoes the registration.
        EventBus.getDefault().register(this);
    }


    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent reaches here when the system restarts the service; there is no URL then,
        // so the service just stops.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(null, flags, startId);
        }

        // Every start overwrites apkUrl and silent, but only the first one downloads. onProgress
        // then compares against the latest apkUrl, and the result handlers read the latest silent.
        apkUrl = intent.getStringExtra("apkUrl");
        silent = intent.getBooleanExtra("silent", false);
        if (!started) {
            startDownload(apkUrl);
            started = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Posts or replaces notification 1020, with the layout chosen by progress. For example, 40
     * shows a 40/100 bar with a cancel button; 0 shows text only, as on failure; 100 shows text
     * with a tap-to-install intent and a delete button.
     */
    private void showDownloadNotification(String title, String content, int progress) {
        Notification notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Ongoing, so the user cannot swipe it away; it stays until cancelled by id 1020, as
        // onEventMainThread does.
        builder.setSmallIcon(R.mipmap.icon_app_white)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app))
                .setOngoing(true)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .setContentText(content);

        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
            builder.addAction(R.mipmap.toolbar_icon_close, "取消下载", createActionIntent(1));
        } else {
            builder.setProgress(0, 0, false);
        }

        if (progress >= 100) {
            builder.setContentIntent(createOpenApkIntent());
            builder.addAction(R.mipmap.toolbar_icon_close, "删除文件", createActionIntent(2));
        }

        notification = builder.build();
        notificationManager.notify(1020, notification);
    }


    //通知栏操作按钮(取消下载/删除文件)的广播
    private PendingIntent createActionIntent(int id) {
        // Both buttons use request code 0 and intents that differ only in extras, which
        // PendingIntent counts as the same. With FLAG_CANCEL_CURRENT, each call therefore cancels
        // the earlier one, and only the latest button intent stays usable.
        Intent cancelIntent = new Intent("org.117sport.download_action");
        cancelIntent.putExtra("action", id);
        return PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }


    //显示安装界面
    private PendingIntent createOpenApkIntent() {
        return PendingIntent.getActivity(this, 0, buildInstallIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Static so that the static showDownloadComplete can hand it to the dialog. NEW_TASK lets it
     * start from outside an activity, and the package MIME type routes it to the system installer.
     */
    private static Intent buildInstallIntent() {
        File appFile = new File(downloadDir, apkFileName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + appFile.getAbsolutePath()), "application/vnd.android.package-archive");
        return intent;
    }


    /**
     * 开始下载APK
     */
    private void startDownload(final String apkUrl) {
        // Emits the URL once the whole file is written, or an error. subscribeOn(io) keeps the
        // blocking execute and the file write off the caller's thread; with no observeOn, the
        // subscriber callbacks run on that io thread too.
        Observable.create(new Observable.OnSubscribe() {
            static {
                fixHelper.fixfunc(new int[]{2834, 2835});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public void onSubscribe(Subscriber<? super String> subscriber) {
                // 下载到 BeeSport.apk, 进度由 ProgressInterceptor 回调 onProgress
                try {
                    // Kept in a field so onEventMainThread can cancel it. A cancelled call makes
                    // execute or the body read throw IOException, which ends in onError.
                    downloadCall = okHttpClient.newCall(new Request.Builder().url(apkUrl).tag(apkUrl).build());
                    Response response = downloadCall.execute();
                    // A non-2xx status becomes an IOException so it takes the same onError path as
                    // network failures; the unread body is closed first.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("download failed: HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and the free-space
                    // check then never rejects. The stream that writeResponseToFile returns open
                    // is closed here.
                    writeResponseToFile(response, response.body().contentLength()).close();
                    // onNext must precede onCompleted, because onCompleted stops the service.
                    subscriber.onNext(apkUrl);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }

            @Override public void call(Object subscriber) {
                onSubscribe((Subscriber<? super String>) subscriber);
            }
            }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    static {
                        fixHelper.fixfunc(new int[]{3006, 3007, 3008, 3009});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }

                    // Saving the version lets isAppExists later recognise this file as the package
                    // for that version.
                    public void onResult(String s) {
                        // 记下已下载的版本, 下次同版本更新直接提示安装
                        if (systemInfo != null) {
                            PreferenceStore.setDefault(UserPrefKeys.downloadAppVersion, systemInfo.getUpdateVersion());
                        }
                        if (!silent) {
                            showDownloadNotification("下载完成", "蜂潮运动新版下载完成，点击安装", 100);
                        }
                        // The dialog needs systemInfo for its message, version and force flag, so
                        // it is skipped when no update info was loaded.
                        if (systemInfo != null) {
                            notifyDownloadComplete();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // cancelled is set before the call is aborted, which tells a user cancel
                        // apart from other failures; either way the service stops.
                        Logger.error("update", "download " + apkUrl + " failed: " + e);
                        // 用户取消时通知已撤下, 其他失败告诉用户
                        if (!cancelled && !silent) {
                            showDownloadNotification("下载失败", "新版下载失败，请稍后重试", 0);
                        }
                        stopSelf();
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((String) o);
                    }
                });
    }


    /**
     * 将文件数据写入本地
     *
     * @param response    服务端响应的流数据
     * @param apkFileSize 下载文件的大小
     * @throws IOException 文件读写失败
     */
    private FileOutputStream writeResponseToFile(Response response, long apkFileSize)
            throws IOException {
        // Truncates BeeSport.apk and copies the body in 2 KB chunks until read returns -1. The
        // output stream is returned open, and the caller must close it.
        File apkFile = getOrCreateApkFile(apkFileSize);

        FileOutputStream fileOutputStream = new FileOutputStream(apkFile);
        byte[] buf = new byte[2 * 1024];

        InputStream is = response.body().byteStream();

        while (true) {
            int len = is.read(buf);
            if (len == -1) {
                break;
            }
            fileOutputStream.write(buf, 0, len);
        }
        is.close();
        return fileOutputStream;
    }


    /**
     * 读取更新的APK文件路径
     *
     * @return 文件路径
     */
    private static File getApkFile() throws IOException {
        return new File(downloadDir, apkFileName);
    }


    private static File getOrCreateApkFile(long length) throws IOException {
        return ensureFileWritable(length, downloadDir, apkFileName);
    }


    /**
     * Creates the directory and an empty file if either is missing, then throws a FileException
     * naming the first failed check. For example, 20,000,000 bytes needed with 15,000,000 free
     * gives FILE_NO_SPACE; equal values also fail, since the test is <=.
     */
    private static File ensureFileWritable(long length, String absoluteRootPath, String fileName)
            throws FileException, IOException {

        File rootDir = new File(absoluteRootPath);
        if (!rootDir.exists()) {
            // The results of mkdirs and createNewFile are not checked; the isDirectory, isFile and
            // canWrite tests below catch what they did not do.
            rootDir.mkdirs();
        }

        File targetFile = new File(rootDir.getAbsolutePath(), fileName);
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }

        if (!rootDir.isDirectory() || !targetFile.isFile()) {
            throw new FileException(FileException.FileErrorCode.FIlE_NOT_EXIST);
        }

        if (!rootDir.canWrite() || !targetFile.canWrite()) {
            throw new FileException(FileException.FileErrorCode.FILE_CANNOT_WRITE);
        }

        if (targetFile.getFreeSpace() <= length) {
            throw new FileException(FileException.FileErrorCode.FILE_NO_SPACE);
        }

        return targetFile;
    }


    private void notifyDownloadComplete() {
        showDownloadComplete(systemInfo);
    }


    /**
     * Static, so it can run without a live service; the argument must not be null.
     * observeOn(mainThread) moves dialog creation to the UI thread, and nothing is shown when
     * getLastResumedActivity returns null.
     */
    public static void showDownloadComplete(BeeApiSystemResultModel systemBeeApiResultModel) {
        final String message = "蜂潮运动新版下载完成，点击安装！\n\n"
                + systemBeeApiResultModel.getUpdateMsg();
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            static {
                fixHelper.fixfunc(new int[]{2887, 2888});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public void accept(Integer v) {
                Activity activity = AppConfig.getBase().getLastResumedActivity();
                if (activity != null) {
                    RichTipDialog.createInstallDialog(activity, message, buildInstallIntent(),
                            systemBeeApiResultModel.getUpdateVersion(), systemBeeApiResultModel.isForceUpdate()).show();
                }
            }

            @Override public void call(Object v) {
                accept((Integer) v);
            }
            });
    }


    /**
     * 下载进度回调
     * 通知栏下载进度条
     *
     * @param progress 下载进度 0-1
     * @param url      下载apk地址
     */
    @Override public void onProgress(float progress, String url) {
        // Silent downloads never touch the notification.
        if (silent) {
            return;
        }
        // Scales 0–1 to a whole percent and redraws only on multiples of ten not yet shown. For
        // example, 0.457 gives 45 and is skipped; 0.50 gives 50 and is shown; a later 0.503 also
        // gives 50 and is skipped. The first 0 posts a text-only notice.
        int value = (int) (100 * progress);
        if (url.equals(apkUrl)) {
            if (value % 10 == 0 && value != lastProgress) {
                lastProgress = value;
                Logger.debug("devlog Thread = " + Thread.currentThread().getName(),
                        "update: value " + value);
                showDownloadNotification("温馨提醒", "文件正在下载中...", value);
            }
        }
    }


    //取消下载
    public void onEventMainThread(BeeEventHelper ev) {
        // The onEventMainThread name makes EventBus deliver this on the main thread. Before the
        // call exists it does nothing. Otherwise it marks the cancel first, so onError skips the
        // failure notice, then aborts and removes the notification.
        if (downloadCall != null) {
            cancelled = true;
            downloadCall.cancel();
            notificationManager.cancel(1020);
        }
    }


    /**
     * Only deletes the cached BeeSport.apk, on an io thread, and leaves the stored version
     * preference as is.
     */
    public static void checkAppUpdate() {
        Observable.just(1).map(new Func1<Object, Object>() {
            static {
                fixHelper.fixfunc(new int[]{4787, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override public Object call(Object o) {
                // 删除旧版的包
                new File(downloadDir, apkFileName).delete();
                return null;
            }
            }).subscribeOn(Schedulers.io())
                .subscribe(new LoggingSubscriber());
    }


    //本地是否有更新包
    public static boolean isAppExists(String newVersion) {
        // Returns true only when the file exists and the saved version is non-blank and equal to
        // newVersion. With saved 2.1 and new 2.2 it returns false and deletes the file in the
        // background. With a blank saved version it returns false and keeps the file.
        boolean result = false;
        try {
            String downloadVersion = PreferenceStore.getDefault(UserPrefKeys.downloadAppVersion);
            //判断本地有没有该版本的更新包
            if (getApkFile().exists() && StringUtil.isNotBlank(downloadVersion)) {
                if (downloadVersion.equals(newVersion)) {
                    result = true;
                } else {
                    Logger.debug("devlog Thread = " + Thread.currentThread().getName(), "isAppExists: 删除旧版的包: version is " + downloadVersion);
                    checkAppUpdate();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
