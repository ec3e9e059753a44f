/*
 * Reports whether WeChat is installed by asking the package manager for the package info of its
 * package name.
 */
package org.privilio.beesport.base.util;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 第三方客户端是否安装
 */
public class ClientUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWechatAvailable(Activity activity) {
        try {
            // Flags 0 asks for no extra details; only success or failure of the lookup matters.
            activity.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package throws NameNotFoundException, which is turned into false.
            return false;
        }
    }
}
