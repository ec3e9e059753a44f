/*
 * Makes the status bar translucent and switches its icons between dark and light across device
 * ROMs. setTranslucentWindow lays the content under the status bar, adjusts the root content's top
 * margin and places a black tinted view of bar height at the top of the decor. The style methods
 * try Flyme first, then MIUI, then the Android M light-status-bar flag, and return a code telling
 * which path took effect. A static flag records the last dark-mode request, for callers to query.
 */
package org.privilio.beesport.base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.keepalive.BuildPropReader;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    private static float statusBarAlpha = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ? 0.2f : 0.3f;

    // 当前是暗模式
    private static boolean darkModeApplied = false;

    public static boolean isDarkModeApplied() {
        return darkModeApplied;
    }

    public static void setTranslucent(Activity activity, float alpha) {
        setTranslucentWindow(activity.getWindow(), alpha);
    }

    public static void setTranslucentWindow(Window window, float alpha) {
        // Nothing happens before KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the translucent flag is swapped for a transparent,
                // window-drawn bar background, so the tinted overlay view added below gives the
                // visible shade.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // LAYOUT_FULLSCREEN: 使你的应用保持在一个自定义垂直区域绘图的相同大小和形状，即使条已经隐藏
                // LAYOUT_STABLE: 有效地要求你的应用将其窗口的大小调整到系统窗口的内容区域，就像系统条都被显示一样
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | option);
            } else {
                // KitKat has only the translucent flag, which lays the content under a
                // system-drawn translucent bar.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            ViewGroup contentView = (ViewGroup) window.getDecorView();
            ViewGroup winContent = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            // The first child of android.R.id.content is the activity's own layout; if no content
            // has been set it is null, and only the overlay is added.
            View rootContentView = winContent.getChildAt(0);
            int statusBarHeight = getStatusBarHeight(window.getContext());
            if (rootContentView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootContentView
                        .getLayoutParams();
                ViewCompat.setFitsSystemWindows(rootContentView, true);
                // Sets topMargin to minus the bar height, e.g. -72 for a 72 px bar, while
                // fitsSystemWindows lets the view take the system-window insets as padding.
                lp.topMargin = -statusBarHeight;

                rootContentView.setLayoutParams(lp);
            }
            // The overlay is added to the decor view, not the content view; repeated calls reuse
            // it by id.
            addTranslucentView(contentView, alpha);
        }
    }

    /**
     * updateFlag only controls whether the static flag is recorded; the style is applied either
     * way.
     */
    public static int applyDarkStatusBar(Activity activity, boolean updateFlag) {
        if (updateFlag) {
            darkModeApplied = true;
        }
        return applyStatusBarStyle(activity);
    }

    /**
     * Returns 1 for Flyme, 2 for MIUI, 3 for the Android M flag, or 0 when nothing was applied,
     * such as a failed vendor call or a plain device below M. A failing vendor ROM does not fall
     * back to the M flag.
     */
    public static int applyStatusBarStyle(Activity activity) {
        int resultCode = 0;
        Window window = activity.getWindow();
        if (isFlymeOs()) {
            if (FlymeStatusBarUtil.setDarkIcon(activity, true)) {
                resultCode = 1;
            }
        } else if (isMiui()) {
            if (setMiuiDarkMode(window, true)) {
                resultCode = 2;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setLightStatusBar(window);
                resultCode = 3;
            }
        }
        return resultCode;
    }

    /**
     * Mirror of applyDarkStatusBar: it clears the recorded flag when asked and removes the dark
     * icon style, with the same result codes.
     */
    public static int clearDarkStatusBar(Activity activity, boolean updateFlag) {
        if (updateFlag) {
            darkModeApplied = false;
        }
        return clearStatusBarStyle(activity);
    }

    public static int clearStatusBarStyle(Activity activity) {
        int resultCode = 0;
        Window window = activity.getWindow();
        if (isFlymeOs()) {
            if (FlymeStatusBarUtil.setDarkIcon(activity, false)) {
                resultCode = 1;
            }
        } else if (isMiui()) {
            if (setMiuiDarkMode(window, false)) {
                resultCode = 2;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clearLightStatusBar(window);
                resultCode = 3;
            }
        }
        return resultCode;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(Window window) {
        // Same window setup as the Lollipop path of setTranslucentWindow, then LIGHT_STATUS_BAR is
        // OR-ed in so the bar draws dark icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | option);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void clearLightStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Only the light-status-bar bit is removed; other system UI flags set earlier, such as
        // LAYOUT_FULLSCREEN, are kept.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~option);
    }

    public static boolean setMiuiDarkMode(Window window, boolean updateFlag) {
        boolean result = false;
        Class<?> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // MIUI's window flag is reached by reflection; on other systems Class.forName throws,
            // and the method returns false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument limits the change to the dark-mode bit; the first sets that bit
            // when updateFlag is true and clears it otherwise.
            extraFlagField.invoke(window, updateFlag ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void addTranslucentView(ViewGroup container, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Looked up by id, so calling setTranslucentWindow again recolors the existing overlay
            // instead of stacking a new one.
            View translucentView = container.findViewById(R.id.translucent_view);
            if (translucentView == null) {
                translucentView = new View(container.getContext());
                translucentView.setId(R.id.translucent_view);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(container.getContext()));
                container.addView(translucentView, params);
            }
            // alpha is scaled to 0..255 and truncated, e.g. 0.2 gives argb(51, 0, 0, 0), a black
            // tint.
            translucentView.setBackgroundColor(Color.argb((int) (255 * alpha), 0, 0, 0));
        }
    }

    public static int getStatusBarHeight(Context context) {
        int resultHeight = 0;
        // The platform's own dimen is preferred; the app's status_bar_height dimen is the fallback
        // when the identifier lookup returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            resultHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            resultHeight = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        }
        return resultHeight;
    }

    public static boolean isFlymeOs() {
        boolean result = false;
        // Flyme is detected in two ways. Either "Flyme_OS_4" appears in the fingerprint or
        // incremental version, or the display id contains "Flyme", an optional "OS ", then 4, 5 or
        // 6, ignoring case, e.g. "Flyme OS 5.1".
        result = Build.FINGERPRINT.contains("Flyme_OS_4") || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4") ||
                Pattern.compile("Flyme (OS ){0,1}[456]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
        return result;
    }

    public static boolean isMiui() {
        try {
            final BuildPropReader properties = BuildPropReader.getInstance();
            String miuiVersionName = properties.getProp("ro.miui.ui.version.name");
            if (StringUtil.isNotBlank(miuiVersionName)) {
                // Names such as "V8" become 8 once v or V is stripped, and only 6 and above count.
                // A name that is still not a number throws and yields false.
                int miuiVersionValue = Integer.parseInt(miuiVersionName.replaceAll("[vV]", ""));
                return miuiVersionValue >= 6;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static void addStatusBarPadding(Context context, View targetView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Height and top padding grow by the same amount, e.g. a 56 px view with a 24 px bar
            // becomes 80 px tall with 24 px more top padding, so its content area keeps its size.
            // Requires the view to already have layout params.
            targetView.getLayoutParams().height += getStatusBarHeight(context);
            targetView.setPadding(targetView.getPaddingLeft(),
                    targetView.getPaddingTop() + getStatusBarHeight(context),
                    targetView.getPaddingRight(),
                    targetView.getPaddingBottom());
        }
    }
}
