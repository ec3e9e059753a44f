package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Holds the move listener, and through it the activity, for as long as this runnable stays queued.
 */
class BeeRealTimeTrailActivity$2$1 implements Runnable {
    final BeeRealTimeTrailActivity$2 moveListener;

    static {
        fixHelper.fixfunc(new int[]{4687, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeRealTimeTrailActivity$2$1 (BeeRealTimeTrailActivity$2 moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public native void run ();
}
