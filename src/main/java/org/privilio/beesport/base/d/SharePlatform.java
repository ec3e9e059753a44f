package org.privilio.beesport.base.d;

/**
 * Pairs each ShareSDK platform NAME with a numeric code, numbered 1 to 5 in declaration order.
 */
public enum SharePlatform {
    Wechat(cn.sharesdk.wechat.friends.Wechat.NAME, 1),
    WechatMoments(cn.sharesdk.wechat.moments.WechatMoments.NAME, 2),
    QQ(cn.sharesdk.tencent.qq.QQ.NAME, 3),
    QZone(cn.sharesdk.tencent.qzone.QZone.NAME, 4),
    SinaWeibo(cn.sharesdk.sina.weibo.SinaWeibo.NAME, 5)
    ;

    private String name;
    private int code;

    SharePlatform(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
