package org.privilio.beesport.group.view.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.TimerTask;

class BeeGroupDescEditActivity$1 extends TimerTask {

    static {
        fixHelper.fixfunc(new int[]{1952, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Keeps the enclosing activity so run() can reach it; the final reference is set once, here.
     */
    BeeGroupDescEditActivity$1(BeeGroupDescEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public native void run();

    final BeeGroupDescEditActivity activity;
}
