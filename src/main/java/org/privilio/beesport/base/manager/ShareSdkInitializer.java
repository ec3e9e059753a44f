/*
 * Logs the calling thread's name at error level, disables the Mob SDK's uncaught exception
 * handler, then initializes ShareSDK with the given context.
 */
package org.privilio.beesport.base.manager;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.log.MobUncaughtExceptionHandler;

import org.privilio.beesport.base.manager.log.Logger;

public class ShareSdkInitializer {
    public static void init(Context context) {
        Logger.error("bee_loading_activity_logo.thread", Thread.currentThread().getName());
        MobUncaughtExceptionHandler.disable();
        ShareSDK.initSDK(context);
    }
}
