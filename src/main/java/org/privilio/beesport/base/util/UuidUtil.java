/*
 * Produces random version-4 UUID strings, either in the standard hyphenated form or with hyphens
 * removed and an "ANDROID-" prefix.
 */
package org.privilio.beesport.base.util;

import java.util.UUID;

/**
 * 唯一标示生成工具类
 */
public class UuidUtil {

    /**
     * 生成基于随机UUID的android ID
     */
    public static String randomAndroidId() {
        UUID uuid = UUID.randomUUID();
        if (uuid != null && !StringUtil.isBlank(uuid.toString())) {
            // The prefix plus 32 lowercase hex digits gives a 40-character id.
            return String.format("ANDROID-%s", uuid.toString().replace("-", ""));
        }
        return null;
    }

    /**
     * 生成type-4版本的UUID
     */
    public static String randomUuid() {
        UUID uuid = UUID.randomUUID();
        return (uuid != null && !StringUtil.isBlank(uuid.toString())) ? (uuid.toString()) : null;
    }
}
