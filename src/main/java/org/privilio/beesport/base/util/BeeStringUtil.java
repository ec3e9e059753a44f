/*
 * Small helpers: normalize trims text, and getShareChannelConfig asks the package manager about
 * four share clients and returns a fixed snapshot of which ones are installed.
 */
package org.privilio.beesport.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 分享渠道和文本的小工具
 */
public class BeeStringUtil {

    /**
     * Trims surrounding white space; null stays null.
     */
    public static String normalize(String text) {
        return text == null ? null : text.trim();
    }

    /**
     * Which share channels can be offered: a channel is offered when its client is installed.
     */
    public static ShareChannelConfig getShareChannelConfig(Context context) {
        PackageManager pm = context.getPackageManager();
        // The four checks run in the order wechat, qq, weibo, dingding, matching the
        // ShareChannelConfig constructor; reordering either side would swap channels.
        return new ShareChannelConfig(isInstalled(pm, "com.tencent.mm"),
                isInstalled(pm, "com.tencent.mobileqq"),
                isInstalled(pm, "com.sina.weibo"),
                isInstalled(pm, "com.alibaba.android.rimet"));
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that is the only case mapped to false.
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Immutable result of one check: the flags are final and the constructor is package-private,
     * so a client installed later shows up only after getShareChannelConfig runs again.
     */
    public static class ShareChannelConfig {
        private final boolean wechat;
        private final boolean qq;
        private final boolean weibo;
        private final boolean dingding;

        ShareChannelConfig(boolean wechat, boolean qq, boolean weibo, boolean dingding) {
            this.wechat = wechat;
            this.qq = qq;
            this.weibo = weibo;
            this.dingding = dingding;
        }

        public boolean canWechat() {
            return wechat;
        }

        public boolean canQq() {
            return qq;
        }

        public boolean canWeibo() {
            return weibo;
        }

        public boolean canDingding() {
            return dingding;
        }
    }
}
