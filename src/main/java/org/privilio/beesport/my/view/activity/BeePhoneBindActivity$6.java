package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ali.fixHelper;

/**
 * Built with no Looper argument, so it binds to the looper of the constructing thread.
 * handleMessage runs on that thread.
 */
class BeePhoneBindActivity$6 extends Handler {
    final BeePhoneBindActivity activity;

    static {
        fixHelper.fixfunc(new int[]{7403, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The activity exposes its handler through access$2400.
     */
    BeePhoneBindActivity$6(final BeePhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void handleMessage(final Message message);
}
