package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.ali.fixHelper;

import org.privilio.beesport.sport.manager.BeeRunningManager;

class BeeRealTimeTrailActivity$1 implements ServiceConnection {
    final BeeRealTimeTrailActivity activity;

    static {
        fixHelper.fixfunc(new int[]{4945, 4946});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeRealTimeTrailActivity$1 (BeeRealTimeTrailActivity activity) {
        this.activity = activity;
    }

    /**
     * onServiceDisconnected runs only when the connection is lost unexpectedly, such as the
     * hosting process dying; it is not called after unbindService.
     */
    @Override
    public void onServiceConnected (ComponentName name, IBinder service) {
        BeeRealTimeTrailActivity.access$2300(activity, (BeeRunningManager.RunningBinder) service);
    }

    @Override
    public void onServiceDisconnected (ComponentName name) {
        BeeRealTimeTrailActivity.access$2300(activity, null);
    }
}
