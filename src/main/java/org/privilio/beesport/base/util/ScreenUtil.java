/*
 * Reads screen size and density from the application's DisplayMetrics, fetched once when the class
 * loads. It converts dp to px, finds the status bar height and computes width over height.
 */
package org.privilio.beesport.base.util;

import android.os.Build;
import android.util.DisplayMetrics;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;

public class ScreenUtil {

    private static final DisplayMetrics displayMetrics = AppConfig.getApplication().getResources().getDisplayMetrics();


    //屏幕宽度
    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }


    //屏幕高度(含状态栏)
    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }


    //dp转换px
    public static int dpToPx(float dpValue) {
        // Adding 0.5 before truncating rounds to nearest: density 2.75 and 10 dp give 27.5 + 0.5 =
        // 28 px.
        return (int) (displayMetrics.density * dpValue + 0.5f);
    }


    //状态栏高度
    public static int getStatusBarHeight() {
        // -1 means not found; the platform's status_bar_height dimen is tried first, then the
        // app's own.
        int statusBar = -1;
        int resourceId =
                AppConfig.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBar =
                    AppConfig.getApplication().getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBar == -1) {
            // dimens.xml 中设定的默认值
            statusBar =
                    AppConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        }
        return statusBar;
    }


    //屏幕长宽比
    public static float getScreenRatio() {
        float validWidth = getScreenWidth();
        float validHeight = getScreenHeight();
        // 4.4 以下系统需要减去状态栏的高度
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // For example, 720 by 1280 with a 50 px status bar gives 720 / 1230 below KitKat and
            // 720 / 1280 from KitKat on.
            validHeight = validHeight - getStatusBarHeight();
        }
        return validWidth / validHeight;
    }
}
