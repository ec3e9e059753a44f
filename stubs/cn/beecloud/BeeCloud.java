/*
 * Stand-in for BeeCloud's BeeCloud (the SDK's settings; cn.beecloud.i in the obfuscated code). The
 * settings are recorded; no payment service is reached with them.
 */
package cn.beecloud;

public class BeeCloud {

    private static boolean sandbox;
    private static String appId;
    private static String appSecret;

    public static void setSandbox(boolean isSandbox) {
        sandbox = isSandbox;
    }

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public static boolean isSandbox() {
        return sandbox;
    }

    public static String getAppId() {
        return appId;
    }
}
