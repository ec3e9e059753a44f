package org.privilio.beesport.base.util;

import java.util.Locale;

/**
 * 按扩展名判断图片文件
 */
public class ImageFileUtil {

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    public static boolean isImageFile(String fileName) {
        if (StringUtil.isBlank(fileName)) {
            return false;
        }
        String name = fileName.toLowerCase(Locale.US);
        for (String suffix : IMAGE_SUFFIXES) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
