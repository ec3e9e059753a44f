/*
 * Collects device, app and network details for user agents and statistics requests. getDeviceInfo
 * fills a BeeApiStatDeviceInfoParamModel once from the running Application, keeps it in the static
 * deviceInfo field, and refreshes only the network type on later calls. getDeviceId,
 * buildUserAgent and getNetworkType also read from AppConfig's Application, so it must be set
 * before they run. Header state configs are read from ConfigManager as a typed list.
 */
package org.privilio.beesport.base.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.BeeHeaderStateConfig;
import org.privilio.beesport.base.model.api.req.BeeApiStatDeviceInfoParamModel;

public class DeviceInfoUtil {
    /**
     * Filled by the first getDeviceInfo call that has an Application and null until then; being
     * public and non-final, other code can read or reset it directly.
     */
    public static BeeApiStatDeviceInfoParamModel deviceInfo = null;

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceId() {
        String deviceId = null;
        try {
            String androidId = Settings.Secure.getString(
                    AppConfig.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            String macAddress = ((WifiManager) AppConfig.getApplication().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
            // Joins ANDROID_ID and the Wi-Fi MAC with a dash; String.valueOf writes a missing part
            // as "null" rather than failing.
            deviceId = String.format("%s-%s", String.valueOf(androidId), String.valueOf(macAddress));
        } catch (Exception e) {
            // Any failure is logged and reported to Bugly, and the method then returns null.
            Logger.errorWithThrowable("app.state", "get device error", e);
            CrashReport.postCatchedException(e);
        }

        return deviceId;
    }

    public static String buildUserAgent() {
        // Produces text such as BeeSport/<prefix>-<versionCode> (<model>; Android/<release>;
        // Market/<channel>).
        StringBuilder builder = new StringBuilder("BeeSport/");
        builder.append(AppUtil.getPackagePrefix())
                .append('-')
                .append(AppUtil.getVersionCode())
                .append(" (")
                .append(getDeviceModel())
                .append("; Android/")
                .append(Build.VERSION.RELEASE)
                .append("; Market/")
                .append(org.privilio.beesport.base.AppConfig.getChannelId())
                .append(')');
        return builder.toString();
    }

    public static String getUserAgent() {
        return buildUserAgent();
    }

    public static boolean isEmulator() {
        return c.a.a.a_2.a();
    }

    public static BeeApiStatDeviceInfoParamModel getDeviceInfo() {
        Application app = AppConfig.getApplication();
        if (app != null) {
            // The static fields are gathered only once; later calls reuse the cached model.
            if (deviceInfo == null) {
                BeeApiStatDeviceInfoParamModel info = new BeeApiStatDeviceInfoParamModel();
                TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
                WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                PackageManager pm = app.getPackageManager();

                info.setDeviceId(getDeviceId());
                info.setDeviceBand(Build.BRAND);
                info.setDeviceBoard(Build.BOARD);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // SUPPORTED_ABIS exists from Lollipop on and lists the preferred ABI first;
                    // older releases fall back to the single CPU_ABI field.
                    info.setDeviceCpu(Build.SUPPORTED_ABIS[0]);
                } else {
                    info.setDeviceCpu(Build.CPU_ABI);
                }
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
                    info.setAppVersion(packageInfo.versionName);
                    if (packageInfo.signatures.length > 0) {
                        // Fingerprints the first signing certificate by hashing its character form
                        // with StringUtil.md5Base64; with no signatures the field stays unset.
                        info.setAppSignMd5(StringUtil.md5Base64(packageInfo.signatures[0].toCharsString()));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // On NameNotFoundException the signature and version fields are simply left unset.
                    Logger.error("app.device", "get package info error: " + e);
                }
                info.setDeviceMac(wm.getConnectionInfo().getMacAddress());
                info.setDeviceManufacturer(Build.MANUFACTURER);
                info.setDeviceModel(Build.MODEL);
                info.setDeviceProduct(Build.PRODUCT);

                DisplayMetrics displayMetrics = app.getResources().getDisplayMetrics();
                // Written as width*height in pixels, e.g. 1080*1920.
                info.setDeviceResolution(String.format("%d*%d", displayMetrics.widthPixels, displayMetrics.heightPixels));
                info.setOsTZone(TimeZone.getDefault().getID());
                info.setOsCountry(Locale.getDefault().getCountry());
                info.setOsLang(Locale.getDefault().getLanguage());
                info.setOsName("Android");
                info.setOsVersion(String.valueOf(Build.VERSION.RELEASE));
                info.setOperatorCarrier(tm.getSimOperatorName());
                deviceInfo = info;
            }
            // Network type is refreshed on every call because connectivity can change after the
            // cached model was built.
            if (deviceInfo != null) {
                deviceInfo.setNetworkType(getNetworkType());
            }
            return deviceInfo;
        }
        // Without an Application an empty model is returned and nothing is cached, so a later call
        // can still build the real one.
        return new BeeApiStatDeviceInfoParamModel();
    }

    public static String getNetworkType() {
        ConnectivityManager conn = (ConnectivityManager) AppConfig.getApplication().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        // Reports "NO" when there is no active network or it is not connected, otherwise the type
        // name such as WIFI or MOBILE.
        return (info == null || !info.isConnected()) ? "NO" : conn.getActiveNetworkInfo().getTypeName();
    }

    public static List<BeeHeaderStateConfig> getHeaderStateConfigs() {
        // The anonymous TypeToken subclass keeps the List<BeeHeaderStateConfig> type argument at
        // runtime so the stored value can be read back as that list.
        Type headerConfigs = new com.google.gson.reflect.TypeToken<List<BeeHeaderStateConfig>>() {
        }.getType();
        return (List<BeeHeaderStateConfig>) ConfigManager.getInstance().getObjectType(ConfigManager.ConfigKey.HEADER_XSTATE, headerConfigs);
    }
}
