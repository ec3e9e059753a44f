package org.privilio.beesport.sport.view.panel;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Captures the view and a status string when created, for use when run() executes later.
 */
class GpsStatusView$1 implements Runnable {
    final GpsStatusView gpsStatusView;
    final String status;

    static {
        // 由fixHelper注册native方法的实现
        fixHelper.fixfunc(new int[]{6226, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GpsStatusView$1(GpsStatusView gpsStatusView, String status) {
        this.gpsStatusView = gpsStatusView;
        this.status = status;
    }

    @Override
    public void run() {
        GpsStatusView.access$2000(gpsStatusView).setText(status);
    }
}
