package org.privilio.beesport.base.manager.upload;

/**
 * 资源类型
 */
public enum BeeResourceType {
    @com.c.a.a.b_2(a = "0")
    Avatar,
    @com.c.a.a.b_2(a = "1")
    ShareImage,
    @com.c.a.a.b_2(a = "2")
    Video,
    @com.c.a.a.b_2(a = "3")
    Log,
    @com.c.a.a.b_2(a = "4")
    Feedback,
    @com.c.a.a.b_2(a = "5")
    sportShare,
    @com.c.a.a.b_2(a = "6")
    Feed,
    @com.c.a.a.b_2(a = "7")
    FeedVideo,
    @com.c.a.a.b_2(a = "8")
    CodePush,
    /**
     * RunningLog's annotated value is 10, not 9, so it no longer matches its ordinal.
     */
    @com.c.a.a.b_2(a = "10")
    RunningLog,

}
