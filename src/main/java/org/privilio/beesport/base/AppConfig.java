/*
 * Supplies app-wide settings, each read lazily and kept in a static field for the life of the
 * process: the API environment, two meta-data values, the debug/release switch and the
 * distribution channel. The channel is found by scanning the installed package archive for a
 * marker entry under META-INF.
 */
package org.privilio.beesport.base;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.privilio.beesport.base.constant.AppKeys;
import org.privilio.beesport.base.d.AppEnvironment;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.StringUtil;

/**
 * App 基础配置。
 * <p/>
 * 比 {@link AppEnvironment}
 * 高一层，和具体业务相关的 env 设置。
 */
public class AppConfig {
    /**
     * Bugly appId 缓存
     */
    private static String cachedAppKey = null;
    /**
     * Umeng appSecret 缓存
     */
    private static String cachedAppSecret = null;
    /**
     * ChannelId 缓存
     */
    private static String cachedChannelId = null;

    /**
     * Default environment, built by the first getApiClient call that finds no override property,
     * then reused.
     */
    private static AppEnvironment apiClient = null;

    /**
     * 获取 API 客户端
     *
     * @return
     */
    public static AppEnvironment getApiClient() {
        // The setting beesport.api.url (e.g. the address of the backend's stand-in) points every
        // call at another server; it is read on each call, so it may be given at any time.
        String url = System.getProperty("beesport.api.url");
        // An override gives a new, uncached AppEnvironment on every call, so the shared default
        // stays untouched and returns once the property is cleared.
        if (StringUtil.isNotBlank(url)) {
            return new AppEnvironment(url);
        }
        if (apiClient == null) {
            if (apiClient == null) {
                apiClient = new AppEnvironment("https://api.gateway.example:443");
            }
        }
        return apiClient;
    }

    /**
     * 获取 bugly 的 appId
     *
     * @return
     */
    public static String getAppKey() {
        // A null meta-data result leaves the cache empty, so the lookup is tried again on the next
        // call.
        if (cachedAppKey == null) {
            cachedAppKey = AppUtil.getMetaData(AppKeys.buglyAppId);
        }
        return cachedAppKey;
    }

    /**
     * Umeng 的 appSecret
     *
     * @return
     */
    public static String getAppSecret() {
        if (cachedAppSecret == null) {
            cachedAppSecret = AppUtil.getMetaData(AppKeys.umengAppKey);
        }
        return cachedAppSecret;

    }

    /**
     * 是否为“测试服务器”
     *
     * @return
     */
    public static boolean isTestEnvironment() {
        // Fixed at false, so the test-server checks in isDebugEnabled and isReleaseMode never
        // change their results.
        return false;
    }

    /**
     * 是“测试包”
     */
    private static String cachedDebugFlag = null;

    /**
     * 是否为“测试包”
     *
     * @return
     */
    public static boolean isDebugEnabled() {
        if (cachedDebugFlag == null) {
            cachedDebugFlag = AppUtil.getMetaData(AppKeys.envBeta);
            // A missing or blank entry counts as not debug; Boolean.valueOf then gives true only
            // for "true" in any letter case, and any other text gives false.
            if (StringUtil.isBlank(cachedDebugFlag)) {
                cachedDebugFlag = "false";
            }
        }
        return !isTestEnvironment() && Boolean.valueOf(cachedDebugFlag);
    }

    /**
     * 是  “release 包”
     *
     * @return
     */
    public static boolean isReleaseMode() {
        return !isTestEnvironment() && !isDebugEnabled();
    }

    /**
     * 获取 ChannelId
     *
     * @return
     */
    public static String getChannelId() {
        if (cachedChannelId == null) {
            // The default channel is kept when no marker entry exists or the archive cannot be
            // read, and it is cached either way, so a failed read is not retried.
            String bsChannelId = "beesport";
            String prefixBsChannel = "bschannel_";
            String sourceDir = org.privilio.beesport.AppConfig.getApplication()
                    .getApplicationInfo().sourceDir;
            ZipFile sourceFile = null;
            try {
                sourceFile = new ZipFile(sourceDir);

                Enumeration<? extends ZipEntry> entries = sourceFile.entries();
                String entryName = "";
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    entryName = zipEntry.getName();

                    // Only the first matching entry is used; clearing the name for non-matching
                    // entries makes a loop that ends without a match leave an empty name rather
                    // than the archive's last entry.
                    if (entryName.startsWith("META-INF/" + prefixBsChannel)) {
                        break;
                    } else
                        entryName = "";
                }

                String[] splitChannelId = entryName.split("_");
                if (splitChannelId == null || splitChannelId.length < 2) {
                    bsChannelId = "beesport";
                } else {
                    // The channel is everything after the first underscore.
                    // META-INF/bschannel_store_a splits into three parts, the first being
                    // META-INF/bschannel, so the substring yields store_a. An empty name, or a
                    // bare META-INF/bschannel_, splits into one part and falls back to the
                    // default.
                    bsChannelId = entryName.substring(splitChannelId[0].length() + 1);
                }
            } catch (IOException e) {
                Logger.errorWithThrowable("BeeAppEnv", "getChannelId IO sourceDir:" + sourceDir, e);
            } finally {
                if (sourceFile != null) {
                    try {
                        sourceFile.close();
                    } catch (IOException ignored) {
                        Logger.errorWithThrowable("BeeAppEnv", "getChannelId failed to close sourceDir:" + sourceDir, ignored);
                    }
                }

            }
            cachedChannelId = bsChannelId;
        }
        return cachedChannelId;
    }
}
