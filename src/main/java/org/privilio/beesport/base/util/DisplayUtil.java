/*
 * Reads the default display of the application's WindowManager on every call, caching nothing, and
 * returns its density or its size in pixels. The size from getSize can leave out system decoration
 * areas, so it may be smaller than the physical screen.
 */
package org.privilio.beesport.base.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.privilio.beesport.AppConfig;

/**
 * display相关工具类
 */
public class DisplayUtil {

    public static float getDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    private static Display getDefaultDisplay() {
        return ((WindowManager) AppConfig.getApplication().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
    }

    public static int getScreenWidth() {
        Point p = new Point();
        getDefaultDisplay().getSize(p);
        return p.x;
    }

    public static int getScreenHeight() {
        Point p = new Point();
        getDefaultDisplay().getSize(p);
        return p.y;
    }

}
