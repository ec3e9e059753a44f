/*
 * Relays the progress of a picture download to one page's ProgressWheel. Each callback may run on
 * the downloading thread, so it posts a ProgressUpdateRunnable to the wheel, which runs the update
 * on the main thread. onStart posts 0, which shows the wheel. onError posts 1, which hides it.
 */
package org.privilio.beesport.base.view.activity.imagebox;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.privilio.beesport.base.view.ui.image.ImageTransitionView;

class DownloadProgressListener implements ImageTransitionView.ProgressListener {
    final BeePreviewImageActivity.ImagePagerAdapter adapter;
    final ProgressWheel wheel;

    static {
        fixHelper.fixfunc(new int[]{7096, 7097, 7098});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    DownloadProgressListener(BeePreviewImageActivity.ImagePagerAdapter imagepageradapter, ProgressWheel progresswheel) {
        adapter = imagepageradapter;
        wheel = progresswheel;
    }
    
    // Called on the downloading thread: the wheel is updated on the main thread.
    @Override
    public void onStart() {
        wheel.post(new ProgressUpdateRunnable(this, 0f));
    }
    
    @Override
    public void onProgress(float f, String s) {
        wheel.post(new ProgressUpdateRunnable(this, f));
    }
    
    @Override
    public void onError(Exception exception) {
        wheel.post(new ProgressUpdateRunnable(this, 1f));
    }
}
