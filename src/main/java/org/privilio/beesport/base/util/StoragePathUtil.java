/*
 * Builds the app's storage directory paths, creating each directory when it is asked for. Internal
 * paths come from the Application's cache and files directories; external ones use the external
 * cache when storage is mounted and fall back to the internal cache otherwise. All paths except
 * getDataDirectoryPath end with a slash, so callers and nested getters append names directly.
 */
package org.privilio.beesport.base.util;

import android.os.Environment;

import java.io.File;

import org.privilio.beesport.AppConfig;

public class StoragePathUtil {
    /**
     * Read when the class is first loaded, so AppConfig must already hold the Application by then
     * or class initialization fails.
     */
    private static final String packageName = AppConfig.getApplication().getPackageName();
    private static final String cacheDirPath =  AppConfig.getApplication().getCacheDir().getAbsolutePath();
    private static final String filesDirPath =  AppConfig.getApplication().getFilesDir().getAbsolutePath();

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED
                .equals(Environment.getExternalStorageState());
    }

    public static String getDataDirectoryPath() {
        return Environment.getDataDirectory().getAbsolutePath();
    }

    public static String getAppDataDirPath() {
        // Gives <data dir>/data/<package>/ and makes sure it exists.
        return ensureDir(getDataDirectoryPath() + "/data/" + packageName + "/");
    }

    public static String getCacheDirPath() {
        return ensureDir(cacheDirPath + "/");
    }

    public static String getFilesDirPath() {
        return ensureDir(filesDirPath + "/");
    }

    public static String getExternalCacheDirPath() {
            if (isExternalStorageMounted()) {
                File externalCacheDir = AppConfig.getApplication().getExternalCacheDir();
                if (externalCacheDir != null) {
                    return ensureDir(externalCacheDir.getAbsolutePath() + "/");
                }
            }
            // Falls back to the internal cache when external storage is not mounted or has no
            // cache directory.
            return getCacheDirPath();
    }

    public static String getCameraDirPath() {
        // These inherit that fallback, so they may end up under the internal cache.
        return ensureDir(getExternalCacheDirPath() + "camera/");
    }

    public static String getVideoThumbDirPath() {
        return ensureDir(getExternalCacheDirPath() + "video_thumb/");
    }

    public static String getImagesDirPath() {
        return ensureDir(getExternalCacheDirPath() + "images/");
    }

    public static String getDownloadDirPath() {
        return ensureDir(getExternalCacheDirPath() + "download/");
    }


    public static String getPicturesDirPath() {
        String path;
        if (isExternalStorageMounted()) {
            File pictureFolderDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            // A fixed subfolder of the public Pictures directory.
            File pictureFolder = new File(pictureFolderDirectory, "蜂潮运动");
            path = ensureDir(pictureFolder.getAbsolutePath());
            // ensureDir returns the path it was given and a File path has no trailing slash, so
            // one is added here.
            path = path + "/";
        } else {
            path = getCacheDirPath();
        }
        return path;
    }

    public static String getRunningResultDirPath() {
        return ensureDir(getCacheDirPath() + "running_result_data/");
    }

    public static String getSqlDbDirPath() {
        return ensureDir(getCacheDirPath() + "sql_db/");
    }

    public static String getLogsDirPath() {
        // Logs sit under the files directory, which the system does not clear as cache, unlike the
        // running result and database directories.
        return ensureDir(getFilesDirPath()+"logs/");
    }

    public static String getRunDirPath() {
        return ensureDir(getLogsDirPath() + "run/");
    }

    public static String getRnDirPath() {
        return ensureDir(getFilesDirPath() + "rn/");
    }

    /**
     * mkdirs also creates missing parents; its result is ignored, so the path is returned even if
     * creation failed.
     */
    private static String ensureDir(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }
}
