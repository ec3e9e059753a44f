package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.TimerTask;

/**
 * run is called on the Timer's own thread, not the main thread. The task holds a strong reference
 * to the activity.
 */
class NickTimerTask extends TimerTask {

    final BeeMyNickEditActivity activity;

    static {
        // registers the native method bodies of this class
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
    public native void run();
}
