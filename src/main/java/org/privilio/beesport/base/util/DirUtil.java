package org.privilio.beesport.base.util;

import java.io.File;
import java.io.IOException;

import org.privilio.beesport.base.manager.BeeUserManager;

/**
 * 跑步数据目录。 Every directory getter returns a path ending in '/' and creates the directory
 * if it is missing:
 * <pre>
 *     files/running/                  正在记录的跑步 (追加写入的文件)
 *     files/upload/Meta/&lt;name&gt;          待上传跑步的元数据
 *     files/upload/&lt;name&gt;/              待上传跑步的数据文件
 *     files/&lt;uid&gt;/&lt;activityId&gt;/        已上传跑步的本地缓存
 * </pre>
 */
public class DirUtil {

    public static String getRunningDir() {
        return ensureDir(StoragePathUtil.getFilesDirPath() + "running/");
    }

    public static String getUploadDir() {
        return ensureDir(StoragePathUtil.getFilesDirPath() + "upload/");
    }

    public static String getMetaDir() {
        return ensureDir(getUploadDir() + "Meta/");
    }

    public static String getUploadSubDir(String activityName) {
        return ensureDir(getUploadDir() + activityName + "/");
    }

    public static String getUserSubDir(String activityId) {
        return ensureDir(StoragePathUtil.getFilesDirPath() + BeeUserManager.getCurrentUser().getUserId()
                + "/" + activityId + "/");
    }

    /**
     * Moves the files of an uploaded activity into the user's cache of that activity, then
     * removes the emptied upload directory. A file that cannot be moved stays where it is.
     */
    public static void moveFiles(String activityName, long activityId) {
        File source = new File(getUploadSubDir(activityName));
        String target = getUserSubDir(String.valueOf(activityId));
        File[] files = source.listFiles();
        if (files != null) {
            for (File file : files) {
                file.renameTo(new File(target, file.getName()));
            }
        }
        source.delete();
    }

    /**
     * Creates the file and its parent directories when missing, and returns the path unchanged.
     */
    public static String ensureFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    private static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
