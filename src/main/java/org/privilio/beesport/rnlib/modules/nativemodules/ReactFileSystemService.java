/*
 * Gives JavaScript basic operations on files and directories: checking, reading, writing,
 * creating, deleting, moving, copying and listing. Each method that takes a path first rejects a
 * blank one with code "-1", then settles the Promise with a result or with one of the string error
 * codes declared at the top. Text is read and written through Reader and Writer classes, while
 * copying moves raw bytes.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.module.annotations.ReactModule;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

/**
 * FileSystemService
 */
@ReactModule(name = "FileSystemService")
public class ReactFileSystemService extends BeeBaseReactContextJavaModule {

    /******    callback message::begin   ******/
    private static final String BEE_ERROR_TYPE_FILE_NAME_EMPTY = "-1";

    /**
     * Shares the code "-2" with FILE_NOT_EXIST, so JS tells them apart only by which call failed.
     */
    private static final String BEE_ERROR_TYPE_FILE_EXIST = "-2";

    private static final String BEE_ERROR_TYPE_FILE_NOT_EXIST = "-2";

    /**
     * Used when a path is a directory where a file is needed, or the reverse.
     */
    private static final String BEE_ERROR_TYPE_FILE_TYPE = "-3";

    private static final String BEE_ERROR_TYPE_IO_EXCEPTION = "-4";

    /**
     * Used when the create call in makeDir or touch returns false.
     */
    private static final String BEE_ERROR_TYPE_CREATE_ERROR = "-5";

    private static final String BEE_ERROR_TYPE_DELETE_ERROR = "-6";

    private static final String BEE_ERROR_TYPE_FILE_ERROR = "-7";

    /******    callback message::end   ******/

    public ReactFileSystemService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void homeDir(Promise callback) {
        // Resolves a plain path string, the app's external cache directory.
        callback.resolve(StoragePathUtil.getExternalCacheDirPath());
    }

    @ReactMethod
    public void isFileExist(String filePath, Promise callback) {
        // When checkFileName returns true it has already rejected the Promise, so the method only
        // needs to return.
        if (checkFileName(filePath, callback)) return;

        File file = new File(filePath);
        // Resolves a one-element array, for example [true], not a bare boolean.
        callback.resolve(ReactBridgeUtil.booleanArrayToWritableArray(new boolean[]{file.exists()}));
    }


    @ReactMethod
    public void readFile(String filePath, Promise callback) {
        if (checkFileName(filePath, callback)) return;

        File file = new File(filePath);
        if (!file.exists()) {
            callback.reject(BEE_ERROR_TYPE_FILE_NOT_EXIST, "");
        } else if (file.isDirectory()) {
            callback.reject(BEE_ERROR_TYPE_FILE_TYPE, "指定文件类型错误!");
        } else {
            Reader reader = null;
            StringBuilder content = new StringBuilder();
            char[] buffer = new char[100];
            try {
                try {
                    // Decodes with the platform default charset and reads in chunks of up to 100
                    // chars until read returns -1.
                    reader = new InputStreamReader(new FileInputStream(file));
                    int count;
                    while ((count = reader.read(buffer)) != -1) {
                        content.append(buffer, 0, count);
                    }
                    callback.resolve(content.toString());
                } catch (IOException e) {
                    callback.reject(BEE_ERROR_TYPE_IO_EXCEPTION, e.getMessage());
                }

            } finally {
                // Closing in finally releases the stream on both the success path and the
                // IOException path.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.reject(BEE_ERROR_TYPE_IO_EXCEPTION, e.getMessage());
                    }
                }
            }

        }
    }

    @ReactMethod
    public void writeFile(String filePath, String data, boolean append, Promise callback) {
        if (checkFileName(filePath, callback)) return;

        File file = new File(filePath);
        // A directory at the path rejects with "-3" before anything is created.
        if (file.isDirectory()) {
            callback.reject(BEE_ERROR_TYPE_FILE_TYPE, "指定文件类型错误");
            return;
        } else if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                callback.reject(BEE_ERROR_TYPE_IO_EXCEPTION, e.getMessage());
                return;
            }
        }

        // Null and empty data both become "", and the file ends up empty either way. For example,
        // with append true an existing file "abc" is deleted and the append-mode writer recreates
        // it empty; with append false the writer truncates it.
        if (data == null || (data != null && data.isEmpty())) {
            data = "";
            if (append) {
                file.delete();
            }
        }

        BufferedWriter writer = null;
        try {
            // The append flag chooses between adding to the end and truncating before the write.
            writer = new BufferedWriter(new FileWriter(file, append));
            writer.write(data);
            writer.flush();
            callback.resolve(null);
        } catch (IOException e) {
            callback.reject(BEE_ERROR_TYPE_IO_EXCEPTION, e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    callback.reject(BEE_ERROR_TYPE_IO_EXCEPTION, e.getMessage());
                }
            }
        }
    }

    @ReactMethod
    public void makeDir(String dirPath, boolean recursive, Promise callback) {
        if (checkFileName(dirPath, callback)) return;

        File file = new File(dirPath);
        // An existing directory counts as success, so repeated calls are harmless; an existing
        // plain file rejects with "-3".
        if (file.exists()) {
            if (file.isDirectory()) {
                callback.resolve(null);
            } else {
                callback.reject(BEE_ERROR_TYPE_FILE_TYPE, "存在文件类型不同的同名文件!");
            }
        } else if (recursive && file.mkdirs() || !recursive && file.mkdir()) {
            callback.resolve(null);
        } else {
            callback.reject(BEE_ERROR_TYPE_CREATE_ERROR, "文件夹创建错误！");
        }
    }

    @ReactMethod
    public void touch(String filePath, Promise callback) {
        if (checkFileName(filePath, callback)) return;

        File file = new File(filePath);

        // An existing file is left as it is; its timestamp is not updated.
        if (file.exists()) {
            if (file.isDirectory()) {
                callback.reject(BEE_ERROR_TYPE_FILE_TYPE, "存在文件类型不同的同名文件!");
            } else {
                callback.resolve(null);
            }
        } else {
            try {
                // createNewFile returns false if the file appeared after the exists check.
                boolean ret = file.createNewFile();
                if (ret) {
                    callback.resolve(null);
                } else {
                    callback.reject(BEE_ERROR_TYPE_CREATE_ERROR, "文件创建错误!");
                }
            } catch (IOException e) {
                callback.reject(BEE_ERROR_TYPE_IO_EXCEPTION, e.getMessage());
            }
        }
    }

    @ReactMethod
    public void rmFile(String filePath, Promise callback) {
        if (checkFileName(filePath, callback)) return;

        File file = new File(filePath);

        // Deleting a missing path counts as success.
        if (!file.exists()) {
            callback.resolve(null);
        } else {
            // File.delete also removes a directory, but only an empty one; otherwise it returns
            // false and the call rejects with "-6".
            boolean ret = file.delete();
            if (ret) {
                callback.resolve(null);
            } else {
                callback.reject(BEE_ERROR_TYPE_DELETE_ERROR, "文件删除错误!");
            }
        }
    }

    @ReactMethod
    public void moveFile(String oldPath, String newPath, Promise callback) {
        if (checkFileName(oldPath, callback)) return;
        if (StringUtil.isBlank(newPath)) {
            callback.reject(BEE_ERROR_TYPE_FILE_NAME_EMPTY, "");
            return;
        }
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            // A missing source rejects with code "-2".
            callback.reject(BEE_ERROR_TYPE_FILE_EXIST, "");
        } else {
            File targetFile = new File(newPath, oldFile.getName());
            File targetDir = targetFile.getParentFile();
            if (!targetDir.exists()) {
                // The mkdirs result is not checked; if the directory still doesn't exist, renameTo
                // returns false and the call rejects with "-7".
                targetDir.mkdirs();
            }
            // renameTo signals failure only by returning false, and whether it works across file
            // systems depends on the platform.
            boolean ret = oldFile.renameTo(targetFile);
            if (ret) {
                callback.resolve(null);
            } else {
                callback.reject(BEE_ERROR_TYPE_FILE_ERROR, "");
            }
        }
    }

    @ReactMethod
    public void copyFile(String srcPath, String destPath, boolean overwrite, Promise callback) {
        if (checkFileName(srcPath, callback)) return;
        // Unlike moveFile, destPath is the full path of the new file, not a directory.
        if (checkFileName(destPath, callback)) return;
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            callback.reject(BEE_ERROR_TYPE_FILE_NOT_EXIST, "");
        } else {
            File destFile = new File(destPath);
            // With overwrite false an existing destination rejects with "-2"; with overwrite true,
            // FileOutputStream truncates it before the copy.
            if (!overwrite && destFile.exists()) {
                callback.reject(BEE_ERROR_TYPE_FILE_EXIST, "指定文件已存在，无法覆盖！");
            } else {
                FileOutputStream fos = null;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(srcFile);
                    fos = new FileOutputStream(destFile);
                    // Copies raw bytes in chunks of up to 1024, so any file type comes through
                    // unchanged.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    callback.resolve(null);
                } catch (IOException e) {
                    callback.reject(BEE_ERROR_TYPE_IO_EXCEPTION, e.getMessage());
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }

                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        callback.reject(BEE_ERROR_TYPE_IO_EXCEPTION, e.getMessage());
                    }
                }
            }
        }
    }

    @ReactMethod
    public void listDir(String dirPath, boolean absolute, Promise callback) {
        if (checkFileName(dirPath, callback)) return;
        File file = new File(dirPath);

        if (!file.exists()) {
            callback.reject(BEE_ERROR_TYPE_FILE_NOT_EXIST, "");
        } else if (file.isFile()) {
            callback.reject(BEE_ERROR_TYPE_FILE_TYPE, "指定文件不是目录");
        } else {
            String[] fileArray = file.list();
            // null when the directory can't be read
            if (fileArray == null) {
                callback.reject(BEE_ERROR_TYPE_IO_EXCEPTION, "目录读取错误!");
            } else if (!absolute) {
                callback.resolve(ReactBridgeUtil.stringArrayToWritableArray(fileArray));
            } else {
                WritableArray paths = new WritableNativeArray();
                for (String f : fileArray) {
                    File targetFile = new File(file, f);
                    paths.pushString(targetFile.getAbsolutePath());
                }
                callback.resolve(paths);
            }
        }
    }

    @ReactMethod
    public void fileLength(String filePath, Promise callback) {
        if (checkFileName(filePath, callback)) return;

        File file = new File(filePath);
        if (!file.exists()) {
            callback.reject(BEE_ERROR_TYPE_FILE_NOT_EXIST, "");
        } else {
            // Resolves the length in bytes as a string; for example, a 2048-byte file resolves
            // "2048".
            callback.resolve(String.valueOf(file.length()));
        }
    }

    /**
     * Returns true and rejects with "-1" when the path is blank per StringUtil.isBlank, so callers
     * return at once; otherwise it returns false.
     */
    private boolean checkFileName(String fileName, Promise callback) {
        boolean isCheckFail = StringUtil.isBlank(fileName);
        if (isCheckFail) {
            callback.reject(BEE_ERROR_TYPE_FILE_NAME_EMPTY, "");
        }
        return isCheckFail;
    }

}
