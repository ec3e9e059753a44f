package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.TimerTask;

/**
 * TimerTask.run executes on its Timer's background thread, so any view update has to be posted to
 * the UI thread.
 */
class BeePhoneBindActivity$1 extends TimerTask {
    final BeePhoneBindActivity activity;

    static {
        // Registration runs in the static initializer, before the first instance exists and before
        // run can be called.
        fixHelper.fixfunc(new int[]{7570, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhoneBindActivity$1(final BeePhoneBindActivity activity) {
        this.activity = activity;
    }

    /** the seconds left, sent to the screen's handler each second down to 0 */
    private int seconds = 60;

    @Override
    public void run() {
        BeePhoneBindActivity.access$2400(activity).sendEmptyMessage(seconds);
        if (--seconds < 0) {
            cancel();
        }
    }
}
