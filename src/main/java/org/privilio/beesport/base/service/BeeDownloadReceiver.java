package org.privilio.beesport.base.service;

import a.does.not.Exists0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

public class BeeDownloadReceiver extends BroadcastReceiver {
    static {
        fixHelper.fixfunc(new int[]{6342, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native void onReceive(Context context, Intent intent);
}
