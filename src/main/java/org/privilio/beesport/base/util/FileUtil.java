package org.privilio.beesport.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.privilio.beesport.AppConfig;

/**
 * 文件读写小工具
 */
public class FileUtil {

    public static boolean fileExists(String path) {
        return !StringUtil.isBlank(path) && new File(path).exists();
    }

    /**
     * A usable file to share: a non-blank path of an existing, non-empty file.
     */
    public static boolean isValid(String path) {
        return fileExists(path) && new File(path).length() > 0;
    }

    /**
     * Deletes a file; a missing file or blank path does nothing.
     */
    public static void deleteFileByPath(String path) {
        if (fileExists(path)) {
            new File(path).delete();
        }
    }

    /**
     * Copies source to dest, replacing dest. A failure is logged and leaves dest as it was left.
     */
    public static void copyFile(String source, String dest) {
        try {
            FileUtils.copyFile(new File(source), new File(dest));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole file in memory, or null when it cannot be read.
     */
    public static byte[] readFileBytes(String path) {
        InputStream input = null;
        try {
            input = new FileInputStream(path);
            return IOUtils.toByteArray(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(input);
        }
    }

    public static String readAssetAsString(String assetName) throws IOException {
        InputStream input = AppConfig.getApplication().getAssets().open(assetName);
        try {
            return IOUtils.toString(input, "UTF-8");
        } finally {
            IOUtils.closeQuietly(input);
        }
    }

    /**
     * 清除缓存: empties the internal and external cache directories. True when nothing was left.
     */
    public static boolean clearCache() {
        boolean cleared = cleanDirectory(new File(StoragePathUtil.getCacheDirPath()));
        cleared &= cleanDirectory(new File(StoragePathUtil.getExternalCacheDirPath()));
        return cleared;
    }

    private static boolean cleanDirectory(File dir) {
        try {
            FileUtils.cleanDirectory(dir);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
