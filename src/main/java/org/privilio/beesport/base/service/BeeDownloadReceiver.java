/*
 * Handles broadcasts that carry an integer "action" extra, the same extra BeeUpdateService puts on
 * its notification buttons. Each broadcast becomes either a file deletion or a cancel event on the
 * default EventBus, and no state is kept between broadcasts.
 */
package org.privilio.beesport.base.service;

import a.does.not.Exists0;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.privilio.beesport.base.event.BeeEventHelper;
import org.privilio.beesport.base.util.StoragePathUtil;

public class BeeDownloadReceiver extends BroadcastReceiver {
    static {
        fixHelper.fixfunc(new int[]{6342, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The update notification's buttons: action 1 cancels the running download (BeeUpdateService
     * takes BeeEventHelper as the cancel), action 2 deletes the downloaded package.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, so every value except 2, not only 1, takes the cancel
        // branch.
        if (intent.getIntExtra("action", 0) == 2) {
            // The directory, file name and notification id 1020 match what BeeUpdateService writes
            // and posts, so changing them on one side alone breaks this button.
            new File(StoragePathUtil.getExternalCacheDirPath(), "BeeSport.apk").delete();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1020);
        } else {
            EventBus.getDefault().post(new BeeEventHelper());
        }
    }
}
