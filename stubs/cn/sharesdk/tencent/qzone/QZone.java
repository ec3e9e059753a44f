/*
 * Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone.QZone); the work is done by
 * cn.sharesdk.framework.Platform.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, "com.tencent.mobileqq");
    }
}
