/*
 * Copies a local video file into the pictures folder under a time-based name, asks the media
 * scanner to index it and shows a toast with its location. addPath marks a source as wanting a
 * save. A later copyInBackground for that source consumes the mark and saves the given file on an
 * io thread, so each mark leads to at most one save.
 */
package org.privilio.beesport.base.view.ui.photo.utils.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.util.FileUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class VideoSaver {
    /**
     * Videos whose save was asked for while they were downloading; copyInBackground saves each once
     * (on an io thread, so the set is synchronized).
     */
    private static Set<String> paths = Collections.synchronizedSet(new HashSet<String>());
    public static void copyInBackground(final String source, final String dest) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // source: the video's address; dest: its downloaded file, saved to the gallery
                if (!paths.remove(source)) {
                    return;
                }
                saveToGallery(AppConfig.getApplication(), dest);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public static void saveToGallery(final Context ctx, String path) {
        if (StringUtil.isBlank(path)) {
            return;
        }

        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }

        if (path.startsWith("/")) {
            File sourceFile = new File(path);
            if (!sourceFile.exists()) {
                return;
            }
            // The name uses the current time in milliseconds with an .mp4 extension, whatever the
            // source's extension.
            final File targetFile = new File(StoragePathUtil.getPicturesDirPath() + System.currentTimeMillis() + ".mp4");
            FileUtil.copyFile(path, targetFile.getPath());
            // The scan broadcast lets the gallery list the copy without waiting for a full media
            // rescan.
            ctx.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
            // shown on the main thread, as copyInBackground saves on an io thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, String.format(Locale.CHINA, "视频已保存至%s", targetFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public static boolean isLocalFile(String path) {
        return StringUtil.isBlank(path) || path.startsWith("file://") || path.startsWith("/storage");
    }

    public static void addPath(String path) {
        paths.add(path);
    }

}
