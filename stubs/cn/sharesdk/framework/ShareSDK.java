/*
 * Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK). initSDK is recorded and
 * getPlatform hands out one Platform per name: the five platforms the app shares to.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareSDK {

    private static Context context;
    private static final Map<String, Platform> platforms = new LinkedHashMap<>();

    public static synchronized void initSDK(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (platforms.isEmpty()) {
            for (Platform p : new Platform[]{new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo()}) {
                p.id = platforms.size() + 1;
                platforms.put(p.getName(), p);
            }
        }
    }

    public static boolean isInitialized() {
        return context != null;
    }

    static Context getContext() {
        return context;
    }

    /**
     * null for an unknown name, and for every name before initSDK.
     */
    public static synchronized Platform getPlatform(String name) {
        return platforms.get(name);
    }
}
