package org.privilio.beesport.base.d;

/**
 * Pairs each ShareSDK platform NAME with a numeric code, numbered 1 to 5 in declaration order;
 * DINGDING and COPY carry their own constant names.
 */
public enum SharePlatform {
    Wechat(cn.sharesdk.wechat.friends.Wechat.NAME, 1),
    WechatMoments(cn.sharesdk.wechat.moments.WechatMoments.NAME, 2),
    QQ(cn.sharesdk.tencent.qq.QQ.NAME, 3),
    QZone(cn.sharesdk.tencent.qzone.QZone.NAME, 4),
    SinaWeibo(cn.sharesdk.sina.weibo.SinaWeibo.NAME, 5),
    // 钉钉和复制链接不经ShareSDK平台名，code 接在 6（无平台）之后
    DINGDING("DINGDING", 7),
    COPY("COPY", 8)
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
