/*
 * Keeps app-wide settings in static fields: setup stores the application wrapper, channel, version
 * code and debug flag, and each getter reads one back. getApplication and getVersionName both go
 * through the stored wrapper, so setup has to run before either of them. The plain getters only
 * return null, 0 or false until then.
 */
package org.privilio.beesport;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import org.privilio.beesport.base.BeeApplicationLike;

public class AppConfig {
    private static BeeApplicationLike base;
    private static String channel;
    private static int versionCode;
    private static boolean debuggable;

    public static void setup(BeeApplicationLike root, String c, int vc, boolean debug) {
        // The class loader's hash tells apart setup calls made through different class loaders,
        // since each loader holds its own copy of these static fields.
        Log.e("app.info", "BeeSportBase setup " + (root != null) + " " + c + " " + vc + " " + debug + " class-loader: " + AppConfig.class.getClassLoader().hashCode());
        AppConfig.base = root;
        AppConfig.channel = c;
        AppConfig.versionCode = vc;
        AppConfig.debuggable = debug;
    }

    public static BeeApplicationLike getBase() {
        return base;
    }

    public static Application getApplication() {
        return base.getApplication();
    }

    public static String getChannel() {
        return channel;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * The installed package's versionName. Like getApplication, it throws NullPointerException
     * before setup.
     */
    public static String getVersionName() {
        try {
            Application app = getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find the package, the caller gets null instead of an
            // exception.
            return null;
        }
    }

    public static boolean isDebuggable() {
        return debuggable;
    }
}
