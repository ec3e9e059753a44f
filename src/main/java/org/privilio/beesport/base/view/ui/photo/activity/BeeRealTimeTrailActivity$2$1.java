package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.sport.manager.BeeRunningManager;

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
    public void run () {
        BeeRunningManager.RunningBinder binder = BeeRealTimeTrailActivity.access$2000(moveListener.activity);
        if (binder != null) {
            moveListener.activity.setTitle(String.format("%.2f公里", binder.getDistance() / 1000));
        }
    }
}
