/*
 * Lays semi-transparent black shadow views over a translucent status bar and navigation bar. The
 * constructor decides translucency from the theme's windowTranslucentStatus and
 * windowTranslucentNavigation attributes or from the window's translucent flags. It builds a
 * SystemBarConfig with the bar sizes for the current orientation, then adds one shadow per
 * translucent bar to the decor view. The navigation bar counts as absent when a menu key is
 * reported, either by the qemu.hw.mainkeys property read once at class load or by
 * ViewConfiguration. Both shadows start hidden, and setVisible switches only the status one.
 */
package org.privilio.beesport.base.manager.layout;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ali.fixHelper;

import java.lang.reflect.Method;

/**
 * Adds shadow views over translucent status and navigation bars.
 */
public class SystemBarTint {
    // value of the qemu.hw.mainkeys system property, null if it can't be read
    private static String qemuMainKeys = null;

    static {
        // Below KitKat the property is never read and stays null, so hasPhysicalMenuKey falls back
        // to ViewConfiguration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is a hidden framework class, so it is reached by reflection;
                // get is static, hence the null receiver passed to invoke.
                Class bCls = Class.forName("android.os.SystemProperties");
                Method mtd = bCls.getDeclaredMethod("get", String.class);
                mtd.setAccessible(true);
                qemuMainKeys = (String) mtd.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable localThrowable) {
                // Any failure leaves the value null, and null counts as neither "1" nor "0".
                qemuMainKeys = null;
            }
        }
    }

    private final SystemBarConfig config;
    private boolean statusBarTranslucent;

    private boolean navBarTranslucent;

    private View topShadow;
    private View navShadow;
    private boolean visible;

    /**
     * Create a new SystemBarTint and apply styling based on the
     * Theme's windowTranslucentStatus and
     * windowTranslucentNavigation attributes.
     *
     * @param activity the activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTint(Activity activity) {
        // Below KitKat the translucency block is skipped, both flags stay false and the
        // constructor adds no shadow views.
        Window win = activity.getWindow();
        // The shadows go straight into the decor view, so they sit over the activity's content
        // rather than inside its layout.
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        // translucent using theme attributes or window flags
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This order fixes the TypedArray indices read below: 0 is status, 1 is navigation.
            int[] attrs = {android.R.attr.windowTranslucentStatus, android.R.attr.windowTranslucentNavigation};
            TypedArray typedArray = activity.obtainStyledAttributes(attrs);
            try {
                statusBarTranslucent = typedArray.getBoolean(0, false);
                navBarTranslucent = typedArray.getBoolean(1, false);
            } finally {
                // Recycled in finally so the TypedArray is released even if a read throws.
                typedArray.recycle();
            }

            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // The flags can only turn translucency on: a set flag overrides a theme value of
            // false, and a theme value of true is never cleared.
            if ((winParams.flags & bits) != 0) {
                statusBarTranslucent = true;
            }

            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                navBarTranslucent = true;
            }
        }

        // ensure system bar is available
        config = new SystemBarConfig(activity, statusBarTranslucent, navBarTranslucent);
        // A translucent navigation flag is dropped when the config found no navigation bar, so no
        // shadow is drawn for a bar that is not there.
        if (!config.hasNavBar()) {
            navBarTranslucent = false;
        }

        // add shadow views where needed
        if (statusBarTranslucent) {
            // This must run after the navigation flag is settled, because addTopShadow reads
            // navBarTranslucent to choose its right margin.
            addTopShadow(activity, decorViewGroup);
        }
        if (navBarTranslucent) {
            addNavShadow(activity, decorViewGroup);
        }
    }

    /**
     * Sets the visibility of the status bar shadow view.
     *
     * @param visible display system translucent bar shadows.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (statusBarTranslucent) {
            // Guarded because topShadow exists only when the status bar is translucent; the
            // navigation shadow is left GONE.
            topShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    // add translucent bar shadow view
    private void addTopShadow(Context context, ViewGroup decorViewGroup) {
        topShadow = new View(context);
        // If the framework has no status_bar_height dimen this height is 0 and the view takes no
        // space.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // In landscape the translucent navigation bar sits on the right, so with navBarWidth 96
        // the top strip ends 96 px before the right edge.
        if (navBarTranslucent && !config.isPortrait()) {
            params.rightMargin = config.getNavBarWidth();
        }
        topShadow.setLayoutParams(params);
        // ARGB colour: alpha 0x99 is 153 of 255, about 60 percent opaque black.
        topShadow.setBackgroundColor(0x99000000);
        topShadow.setVisibility(View.GONE);

        decorViewGroup.addView(topShadow);

    }

    // add navigation bar shadow view
    @SuppressLint("RtlHardcoded")
    private void addNavShadow(Context context, ViewGroup decorViewGroup) {
        navShadow = new View(context);
        FrameLayout.LayoutParams params;
        // Portrait gives a full-width strip of navBarHeight at the bottom; landscape gives a
        // full-height strip of navBarWidth on the right.
        if (config.isPortrait()) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navShadow.setLayoutParams(params);
        navShadow.setBackgroundColor(0x99000000);
        navShadow.setVisibility(View.GONE);

        decorViewGroup.addView(navShadow);

    }

    /**
     * Class which describes system bar sizing and other characteristics for the
     * current device configuration.
     *
     */

    public static class SystemBarConfig {
        private final boolean translucentStatus;
        private final boolean translucentNav;
        private final int statusBarHeight;
        private final float actionBarHeight;
        private final boolean hasNavBar;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean portrait;

        private final int navBarInset;

        static {
            fixHelper.fixfunc(new int[]{6190, 6191, 6192, 6193, 6194, 6195, 6196, 6197, 6198, 6199, 6200});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Private, so only SystemBarTint builds one; every value is fixed here and does not follow
         * a later rotation.
         */
        private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean traslucentNavBar) {
            Resources res = activity.getResources();

            // Set first because computeNavBarHeight and computeNavBarInset read portrait, and a
            // final field read before its assignment is still false.
            portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            actionBarHeight = computeActionBarHeight(activity);
            statusBarHeight = getInternalDimen(res, "status_bar_height");
            navBarHeight = computeNavBarHeight(activity);
            navBarWidth = computeNavBarWidth(activity);
            navBarInset = computeNavBarInset(activity);
            // Judged by width alone: with no navigation_bar_width dimen, or with a menu key
            // reported, the device has no navigation bar in either orientation.
            hasNavBar = navBarWidth > 0;

            translucentStatus = translucentStatusBar;
            translucentNav = traslucentNavBar;
        }

        @SuppressLint("NewApi")
        private float computeActionBarHeight(Activity activity) {
            TypedValue value = new TypedValue();
            if (!activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                return 0;
            }
            // Converts the theme dimension to pixels, e.g. 56dp at density 3.0 gives 168.
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }

        // The bar at the bottom (portrait) or its height in landscape; none on a device with a
        // menu key.
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int computeNavBarHeight(Context context) {
            if (hasPhysicalMenuKey(context)) {
                return 0;
            }
            return getInternalDimen(context.getResources(), portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int computeNavBarWidth(Context context) {
            return hasPhysicalMenuKey(context) ? 0 : getInternalDimen(context.getResources(), "navigation_bar_width");
        }

        // What the bar takes from the content: its height in portrait, its width in landscape.
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int computeNavBarInset(Context context) {
            return portrait ? computeNavBarHeight(context) : computeNavBarWidth(context);
        }

        // The emulator's qemu.hw.mainkeys says it outright ("1": keys, no bar); else the device's
        // permanent menu key tells.
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean hasPhysicalMenuKey(Context context) {
            // Any other value, including null when the property could not be read, goes on to the
            // permanent-menu-key check.
            if ("1".equals(qemuMainKeys)) {
                return true;
            } else if ("0".equals(qemuMainKeys)) {
                return false;
            }
            return ViewConfiguration.get(context).hasPermanentMenuKey();
        }

        // A dimension of the system's own resources, 0 where it has none.
        private int getInternalDimen(Resources resources, String key) {
            int id = resources.getIdentifier(key, "dimen", "android");
            return id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }

        public boolean hasNavBar() {
            return hasNavBar;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public int getNavBarHeight() {
            return navBarHeight;
        }

        public int getNavBarWidth() {
            return navBarWidth;
        }

        public boolean isPortrait() {
            return portrait;
        }
    }

}
