package org.privilio.beesport.base.manager.url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.ActivityTransitionHelper.ActivityTransitionType;

public class AppHelper {

    /**
     * Starts the intent from the activity in front, or from the application in a new task when
     * none is resumed. Returns false, so the next handler can try, when nothing can take it.
     */
    public static boolean safeStartIntent(Intent intent, int flag, ActivityTransitionType type) {
        Activity activity = AppConfig.getBase().getLastResumedActivity();
        Context context = activity != null ? activity : AppConfig.getApplication();
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (flag != 0) {
            intent.addFlags(flag);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.warn("lifecycle", "no activity for url: [{}]", String.valueOf(intent.getData()));
            return false;
        }
    }
}
