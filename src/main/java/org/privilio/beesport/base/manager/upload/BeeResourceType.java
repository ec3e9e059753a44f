/*
 * Kinds of uploaded resource. Gson writes each one as its SerializedName string, a number from "0"
 * to "8" or "10", not as the constant name.
 */
package org.privilio.beesport.base.manager.upload;

/**
 * 资源类型
 */
public enum BeeResourceType {
    @com.google.gson.annotations.SerializedName("0")
    Avatar,
    @com.google.gson.annotations.SerializedName("1")
    ShareImage,
    @com.google.gson.annotations.SerializedName("2")
    Video,
    @com.google.gson.annotations.SerializedName("3")
    Log,
    @com.google.gson.annotations.SerializedName("4")
    Feedback,
    @com.google.gson.annotations.SerializedName("5")
    sportShare,
    @com.google.gson.annotations.SerializedName("6")
    Feed,
    @com.google.gson.annotations.SerializedName("7")
    FeedVideo,
    @com.google.gson.annotations.SerializedName("8")
    CodePush,
    /**
     * No constant uses "9"; the codes jump from "8" to "10".
     */
    @com.google.gson.annotations.SerializedName("10")
    RunningLog,

}
