package org.privilio.beesport.sport.view.activity;

import a.does.not.Exists0;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.ali.fixHelper;

import org.privilio.beesport.sport.manager.BeeRunningManager;

/**
 * ServiceConnection for the lock-screen page. It keeps a reference to that activity for as long as
 * this connection lives.
 */
class BeeRunningLockScreenActivity$1 implements ServiceConnection {

    static {
        fixHelper.fixfunc(new int[]{1672, 1673});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeRunningLockScreenActivity$1(BeeRunningLockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BeeRunningLockScreenActivity.access$2000(activity, (BeeRunningManager.RunningBinder) service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BeeRunningLockScreenActivity.access$2000(activity, null);
    }

    final BeeRunningLockScreenActivity activity;
}
