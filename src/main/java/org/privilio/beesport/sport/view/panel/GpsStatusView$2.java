package org.privilio.beesport.sport.view.panel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Captures the view and an int level when created, for use when run() executes later.
 */
class GpsStatusView$2 implements Runnable {
    final GpsStatusView gpsStatusView;
    final int level;

    static {
        // 由fixHelper注册native方法的实现
        fixHelper.fixfunc(new int[]{6324, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GpsStatusView$2(GpsStatusView gpsStatusView, int level) {
        this.gpsStatusView = gpsStatusView;
        this.level = level;
    }

    @Override
    public void run() {
        GpsStatusView.access$2300(gpsStatusView).setImageLevel(level);
    }
}
