/*
 * File extensions for uploads, each written by Gson as its lowercase SerializedName, e.g. JPG as
 * "jpg".
 */
package org.privilio.beesport.base.manager.upload;

/**
 * 文件后缀
 */
public enum FileSuffix {
    @com.google.gson.annotations.SerializedName("jpg")
    JPG,
    @com.google.gson.annotations.SerializedName("png")
    PNG,
    @com.google.gson.annotations.SerializedName("gz")
    GZ,
    @com.google.gson.annotations.SerializedName("mp4")
    MP4,
}
