package org.privilio.beesport.base.manager.upload;

/**
 * 文件后缀
 */
public enum FileSuffix {
    /**
     * Each constant carries its lowercase extension with no leading dot.
     */
    @com.c.a.a.b_2(a = "jpg")
    JPG,
    @com.c.a.a.b_2(a = "png")
    PNG,
    @com.c.a.a.b_2(a = "gz")
    GZ,
    @com.c.a.a.b_2(a = "mp4")
    MP4,
}
