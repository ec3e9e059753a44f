package org.privilio.beesport.base.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import org.privilio.beesport.AppConfig;

/**
 * 图标资源读取
 */
public class IconUtil {

    public static Drawable getIcon(int drawableRes) {
        return ContextCompat.getDrawable(AppConfig.getApplication(), drawableRes);
    }
}
