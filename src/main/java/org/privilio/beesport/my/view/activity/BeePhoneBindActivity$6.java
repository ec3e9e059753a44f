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

    /** message.what is the seconds left; at 0 a new code can be asked for. */
    @Override
    public void handleMessage(final Message message) {
        if (message.what > 0) {
            BeePhoneBindActivity.access$3000(activity).setText("还剩(" + message.what + ")秒");
        } else {
            BeePhoneBindActivity.access$2500(activity, false);
            BeePhoneBindActivity.access$3000(activity).setText("获取验证码");
            BeePhoneBindActivity.access$2700(activity, true);
        }
    }
}
