package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.ali.fixHelper;

import java.util.TimerTask;

/**
 * run is called on the Timer's own thread, not the main thread. The task holds a strong reference
 * to the activity.
 */
class NickTimerTask extends TimerTask {

    final BeeMyNickEditActivity activity;

    static {
        fixHelper.fixfunc(new int[]{6554, 1});
        // never true; only keeps a reference to Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    NickTimerTask(BeeMyNickEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // on the Timer's thread: the keyboard is asked for on the main thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(BeeMyNickEditActivity.access$000(activity), InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
