/*
 * Reports whether the device runs Android 5.0 (API level 21) or later.
 */
package org.privilio.beesport.base.util;

import android.os.Build;

public class VersionUtil {

    public static boolean isAndroidLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
