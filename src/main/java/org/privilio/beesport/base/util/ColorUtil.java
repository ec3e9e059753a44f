package org.privilio.beesport.base.util;

import android.support.v4.content.ContextCompat;

import org.privilio.beesport.AppConfig;

/**
 * 颜色资源读取
 */
public class ColorUtil {

    @SuppressWarnings("deprecation")
    public static int getColor(int colorRes) {
        return AppConfig.getApplication().getResources().getColor(colorRes);
    }

    /**
     * Same as getColor, through ContextCompat so the app theme applies on API 23 and above.
     */
    public static int getColorCompat(int colorRes) {
        return ContextCompat.getColor(AppConfig.getApplication(), colorRes);
    }
}
