/*
 * Applies one progress value to a DownloadProgressListener's wheel on the main thread. A value
 * below 1, such as 0.4, shows the wheel at that fill. A value of 1 or more hides the wheel.
 */
package org.privilio.beesport.base.view.activity.imagebox;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class ProgressUpdateRunnable implements Runnable {
    final DownloadProgressListener listener;
    final float progress;

    static {
        fixHelper.fixfunc(new int[]{7557, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ProgressUpdateRunnable(DownloadProgressListener downloadProgressListener, float f) {
        listener = downloadProgressListener;
        progress = f;
    }
    
    // The wheel shows the progress until the download is done.
    @Override
    public void run() {
        listener.wheel.setVisibility(progress < 1 ? View.VISIBLE : View.GONE);
        listener.wheel.setInstantProgress(progress);
    }
}
