/*
 * Writes app log text to local files, gzip-compresses them and uploads the .gz bytes through
 * ResourceUploader. The general log goes to local.txt under the logs directory. Running logs go to
 * files under the run directory, named by the current sport id or by an upload key. appendLog's
 * write and zipLogFile both lock the LogUploader class object, so a file is not compressed while
 * an append to it is in progress. scheduleUpload records a key in uploadingKeys before compressing
 * and uploading, and releaseUploadLock removes it when that work ends, so the same key is not
 * uploaded twice at once.
 */
package org.privilio.beesport.base.manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.FileUtils;
import org.privilio.beesport.base.e.FileException;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.upload.BeeResourceType;
import org.privilio.beesport.base.manager.upload.FileSuffix;
import org.privilio.beesport.base.manager.upload.ResourceUploader;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.UuidUtil;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 应用日志上传
 */
public class LogUploader {

    /**
     * 应用本地日志路径
     */
    private static String localDir;
    /**
     * 上传日志路径
     */
    private static String remoteRoot;

    /**
     * local.txt 文件名
     */
    private static final String LOCAL_TXT = "local.txt";

    /**
     * Caches File objects by the exact path string given to getOrCreateFile, so repeat appends
     * skip createNewFile while the file still exists on disk.
     */
    private static Map<String, File> fileCache = new HashMap<>();
    // 日志上传锁Key
    private static final Set<String> uploadingKeys = new HashSet<>();

    static {
        // Both roots are joined to file names by plain string concatenation, without adding a
        // separator.
        localDir = StoragePathUtil.getLogsDirPath();
        remoteRoot = StoragePathUtil.getRunDirPath();
    }

    public static Observable<Void> appendLocalLog(final String content) {
        // 2 * 1024 * 1024 = 2097152 bytes is the size budget appendLog applies to local.txt.
        return appendLog(localDir + LOCAL_TXT, content, 2 * 1024 * 1024);
    }

    public static Observable<Void> appendRemoteLog(final String content) {
        // The running log for the current sport goes to remoteRoot + sportId with a 5242880-byte
        // budget; the same directory holds the files scheduleUpload uploads by key.
        return appendLog(remoteRoot + BeeSportTracker.sportId, content, 5 * 1024 * 1024);
    }

    public static synchronized Observable<BeeApiResourceCredentialResultModel> uploadLocalLog() {
        // Null remote dir and name are passed through to ResourceUploader, and false makes the
        // resource type Log and leaves uploadingKeys untouched. The returned Observable has no
        // scheduler of its own, so compression runs on whichever thread subscribes.
        return compressAndUpload(localDir + LOCAL_TXT, null, null, false);
    }

    /**
     * 上传日志
     *
     * @param remoteDir      指定日志上传的目录
     * @param remoteFileName 指定日志上传的名称
     */
    public static synchronized Observable<BeeApiResourceCredentialResultModel> uploadLocalLogTo(final String remoteDir, final String remoteFileName) {
        // Unlike uploadLocalLog, the returned stream only reports the compression step: it emits
        // one null and completes, while the upload is started afterwards and its result or error
        // is not passed to the caller.
        return compressAndUploadDeferred(localDir + LOCAL_TXT, remoteDir, remoteFileName, false);
    }

    /**
     * scheduleUpload
     * 调度日志上传服务
     *
     * @param key 调度Key值
     */
    public static synchronized void scheduleUpload(String key) {
        // A key already in uploadingKeys means an upload for it is still running, so the call is
        // dropped.
        if (uploadingKeys.contains(key)) {
            return;
        }

        // A key from buildLogKey such as "12345_ab12" gives remoteDir "run_logs/45" and
        // remoteFileName "ab12"; a key that does not parse gives an empty map, so the check below
        // returns before the key is locked.
        Map<String, String> logKeyInfo = parseLogKey(key);
        final String remoteDir = logKeyInfo.get("remoteDir");
        final String remoteFileName = logKeyInfo.get("remoteFileName");
        if (StringUtil.isBlank(remoteDir) || StringUtil.isBlank(remoteFileName)) {
            return;
        }

        // The key is added before subscribing; compressAndUpload releases it when the upload
        // completes or fails, or when compression or reading the .gz fails.
        uploadingKeys.add(key);
        // Subscribing starts the work at once on the calling thread, because uploadRemoteLog adds
        // no subscribeOn; the handlers do nothing with the result or error.
        uploadRemoteLog(key, remoteDir, remoteFileName).subscribe(new LoggingSubscriber<BeeApiResourceCredentialResultModel>() {

            @Override
            public void onNext(BeeApiResourceCredentialResultModel beeApiResourceCredentialResultModel) {
                onUploadResult(beeApiResourceCredentialResultModel);
            }

            public void onUploadResult(BeeApiResourceCredentialResultModel result) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    private static synchronized Observable<BeeApiResourceCredentialResultModel> uploadRemoteLog(String key, String remoteDir, String remoteFileName) {
        // The local file is the key itself under remoteRoot. Passing true selects RunningLog and
        // lets releaseUploadLock strip remoteRoot back off to find the key.
        return compressAndUpload(remoteRoot + key, remoteDir, remoteFileName, true);
    }

    private static Observable<Void> appendLog(final String fullPath, final String content, final int singleFileSize) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    // Blank content still emits one null and completes, so callers chained on the
                    // result proceed.
                    if (StringUtil.isBlank(content)) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }

                    // Creates the file on first use; returns null only for a blank path.
                    File file = getOrCreateFile(fullPath);
                    // Same monitor as the static synchronized methods, so zipLogFile cannot read
                    // the file during this write.
                    synchronized (LogUploader.class) {

                    if (file == null) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }

                    // Three cases by size, shown for the 2097152-byte local budget. Content longer
                    // than 1048626 characters (half the budget plus 50) goes to writeFile with
                    // false. Otherwise, if the current file size plus the content's bytes plus 50
                    // stays under 2097152, it goes to writeFile with true. Otherwise it goes to
                    // appendLine. The first test counts chars, the second counts bytes in the
                    // platform default charset.
                    if (content.length() > singleFileSize / 2 + 50) {
                        FileManager.writeFile(file, content, false);
                    } else if (file.length() + content.getBytes().length + 50 < singleFileSize) {
                        FileManager.writeFile(file, content, true);
                    } else {
                        FileManager.appendLine(file, content);
                    }
                    }

                } catch (IOException e) {
                    // Write failures are only logged; the stream still emits null and completes
                    // below, so appending reports no error to callers.
                    Logger.error("BeeLogManager", "appendLog Error. log content [{}].", content, e);
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    private static synchronized Observable<BeeApiResourceCredentialResultModel> compressAndUpload(final String fullPath, String remoteDir, String remoteFileName, final boolean uploadingKeySet) {
        final String remoteDirFinal = remoteDir;
        final String remoteFileNameFinal = remoteFileName;

        return Observable.create(new Observable.OnSubscribe<BeeApiResourceCredentialResultModel>() {
            @Override
            public void call(Subscriber<? super BeeApiResourceCredentialResultModel> subscriber) {
                try {
                    // Builds or reuses fullPath + ".gz". When the source file is missing nothing
                    // is written, and the read below uses whatever .gz already exists or fails
                    // with an IOException.
                    zipLogFile(fullPath, uploadingKeySet);
                    byte[] fileBytes;
                    try {
                        fileBytes = FileUtils.readFileToByteArray(new File(gzPath(fullPath)));
                    } catch (IOException e) {
                        // 释放上传锁
                        releaseUploadLock(uploadingKeySet, fullPath);

                        Logger.errorWithThrowable("BeeLogManager", "上传压缩日志IO异常", e);
                        subscriber.onError(e);
                        return;
                    }

                    Logger.debug("BeeLogManager", "Log file get prepare upload size {} .", fileBytes.length);

                    // Only a non-empty archive is uploaded; this method emits nothing for an empty
                    // one.
                    if (fileBytes.length > 0) {
                        BeeResourceType type = BeeResourceType.Log;
                        // Keyed running-log uploads are tagged RunningLog, plain log uploads Log.
                        if (uploadingKeySet) {
                            type = BeeResourceType.RunningLog;
                        }

                        // Each upload result is forwarded to the outer subscriber. The key lock is
                        // released before the terminal event is passed on, so a new scheduleUpload
                        // for the same key can start as soon as this one ends.
                        ResourceUploader.uploadToPath(type, remoteDirFinal, remoteFileNameFinal, FileSuffix.GZ, fileBytes).subscribe(new Observer<BeeApiResourceCredentialResultModel>() {
                            @Override
                            public void onCompleted() {
                                // the upload's outcome is the caller's
                                releaseUploadLock(uploadingKeySet, fullPath);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                releaseUploadLock(uploadingKeySet, fullPath);
                                subscriber.onError(e);
                            }

                            @Override
                            public void onNext(BeeApiResourceCredentialResultModel result) {
                                onResult(result);
                            }

                            public void onResult(BeeApiResourceCredentialResultModel result) {
                                subscriber.onNext(result);
                            }
                        });
                    }
                } catch (FileException e) {
                    // 释放在上传日志队列中的对应日志
                    releaseUploadLock(uploadingKeySet, fullPath);

                    // Compression failures (ZIP_FILE_ERROR or CLOSE_CONNECTION_ERROR from
                    // zipLogFile) are logged with their code's message and sent to the subscriber
                    // after the key is released.
                    Logger.errorWithThrowable("BeeLogManager", e.getErrorCode().getMessage(), e);

                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 释放存放于日志上传中key值
     */
    private static void releaseUploadLock(boolean uploadingKeySet, String fullPath) {
        // Only keyed uploads hold a lock. For them fullPath is remoteRoot + key, so cutting
        // remoteRoot's length off the front gives the key back: remoteRoot + "12345_ab12" yields
        // "12345_ab12".
        if (uploadingKeySet) {
            // Uses the class monitor that scheduleUpload holds when adding keys, so adds and
            // removes on the HashSet do not overlap.
            synchronized (LogUploader.class) {
                uploadingKeys.remove(fullPath.substring(remoteRoot.length()));
            }
        }
    }

    private static synchronized Observable<BeeApiResourceCredentialResultModel> compressAndUploadDeferred(final String fullPath, final String remoteDir, final String remoteFileName, final boolean uploadingKeySet) {
        // The work runs on Schedulers.io(). Compression happens inside create, then reading and
        // upload happen inside doOnCompleted, which fires on the io thread before observeOn hands
        // onCompleted to the main thread.
        return Observable.create(new Observable.OnSubscribe<BeeApiResourceCredentialResultModel>() {
            @Override
            public void call(Subscriber<? super BeeApiResourceCredentialResultModel> subscriber) {
                try {
                    zipLogFile(fullPath, uploadingKeySet);
                } catch (FileException e) {
                    Logger.errorWithThrowable("BeeLogManager", e.getErrorCode().getMessage(), e);
                    subscriber.onError(e);
                    return;
                }
                // One null item marks that the archive is ready; the item carries no result.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                byte[] fileBytes;
                try {
                    // Read and upload failures here are only logged or ignored and are not passed
                    // to the returned stream. uploadingKeys is not touched, since the only caller
                    // passes false.
                    fileBytes = FileUtils.readFileToByteArray(new File(gzPath(fullPath)));
                } catch (IOException e) {
                    Logger.errorWithThrowable("BeeLogManager", "上传压缩日志IO异常", e);
                    return;
                }

                Logger.debug("BeeLogManager", "Log file get prepare upload size {} .", fileBytes.length);

                if (fileBytes.length > 0) {
                    BeeResourceType type = BeeResourceType.Log;
                    if (uploadingKeySet) {
                        type = BeeResourceType.RunningLog;
                    }

                    ResourceUploader.uploadToPath(type, remoteDir, remoteFileName, FileSuffix.GZ, fileBytes).subscribe(new Observer<BeeApiResourceCredentialResultModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BeeApiResourceCredentialResultModel result) {
                            onResult(result);
                        }

                        public void onResult(BeeApiResourceCredentialResultModel result) {
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the source file's length, or -1 when the source does not exist.
     */
    private static synchronized long zipLogFile(String fullPath, boolean uploadingKeySet) throws FileException {
        BufferedReader br = null;
        GZIPOutputStream gzipOS = null;

        try {
            String encoding = "UTF-8";
            File targetFile = getExistingFile(fullPath);

            if (targetFile == null) {
                return -1;
            }

            br = new BufferedReader(new InputStreamReader(new FileInputStream(targetFile), encoding));

            File gzipFile = new File(gzPath(fullPath));

            // For keyed uploads an existing .gz is left as is, so a later call for the same key
            // sends the archive made earlier rather than the current text. Plain uploads overwrite
            // the .gz.
            if (uploadingKeySet) {
                if (!gzipFile.exists()) {
                    gzipOS = new GZIPOutputStream(new FileOutputStream(gzipFile));
                } else {
                    // exists the key uploading,skip this action.
                    return targetFile.length();
                }
            } else {
                gzipOS = new GZIPOutputStream(new FileOutputStream(gzipFile));
            }

            int c;
            // Reads UTF-8 characters one at a time and writes each back as UTF-8 bytes into the
            // gzip stream. A high surrogate is joined with the next char, so a character such as
            // an emoji is encoded as one four-byte sequence; encoding the halves separately would
            // turn each into '?'. A high surrogate at the very end is written alone.
            while ((c = br.read()) != -1) {
                String s = String.valueOf((char) c);
                if (Character.isHighSurrogate((char) c)) {
                    int low = br.read();
                    if (low != -1) {
                        s += (char) low;
                    }
                }
                gzipOS.write(s.getBytes(encoding));
            }
            Logger.debug("BeeLogManager", "zip file success.source file size {}:", targetFile.length());
            return targetFile.length();
        } catch (IOException e) {
            // Any open, read or write error is reported as ZIP_FILE_ERROR.
            throw new FileException(FileException.FileErrorCode.ZIP_FILE_ERROR);
        } finally {
            // Both streams are closed before leaving, including on the early return for an
            // existing .gz; closing the GZIPOutputStream writes the gzip trailer. An exception
            // thrown here replaces any earlier return value or exception with
            // CLOSE_CONNECTION_ERROR.
            try {
                if (br != null) {
                    br.close();
                }
                if (gzipOS != null) {
                    gzipOS.close();
                }
            } catch (IOException e) {
                throw new FileException(FileException.FileErrorCode.CLOSE_CONNECTION_ERROR);
            }
        }
    }

    private static String gzPath(String path) {
        // Uses the same ".gz" suffix that deleteLogFiles removes and remotePathOf appends.
        return path + ".gz";
    }

    private static synchronized File getOrCreateFile(String fullPath) throws IOException {
        // A cached File whose file was deleted falls through to createLogFile, which recreates the
        // file and refreshes the cache.
        File cachedFile = fileCache.get(fullPath);
        if (cachedFile != null && cachedFile.exists()) {
            return checkWritable(cachedFile);
        } else {
            return createLogFile(fullPath);
        }
    }

    private static File getExistingFile(String fullPath) throws IOException {
        File file = new File(fullPath);
        // A missing file gives null, which zipLogFile turns into -1.
        return file != null && file.exists() ? file : null;
    }

    private static File createLogFile(String fullPath) throws IOException {
        if (StringUtil.isBlank(fullPath)) {
            return null;
        }

        File file = new File(fullPath);
        // createNewFile does nothing when the file already exists, so this also covers files
        // written before the cache was filled; the parent directory must already exist, or an
        // IOException is thrown.
        file.createNewFile();
        fileCache.put(fullPath, file);
        return checkWritable(file);
    }

    private static File checkWritable(File file) throws IOException {
        if (file == null) {
            return null;
        } else {
            // An unwritable file is dropped from the cache under its absolute path and reported as
            // FILE_CANNOT_WRITE.
            if (!file.canWrite()) {
                fileCache.remove(file.getAbsolutePath());
                throw new FileException(FileException.FileErrorCode.FILE_CANNOT_WRITE);
            }
            return file;
        }
    }

    private static void deleteLogFiles(String fileFullPath) {
        if (StringUtil.isBlank(fileFullPath)) {
            return;
        }

        // Removes the cached File, the text log and its .gz, so the next append starts a new file.
        fileCache.remove(fileFullPath);

        File fileContent = new File(fileFullPath);
        if (fileContent.exists()) {
            fileContent.delete();
        }

        File fileContentGz = new File(fileFullPath + ".gz");
        if (fileContentGz.exists()) {
            fileContentGz.delete();
        }
    }

    /**
     * 构建上传日志Key
     */
    public static String buildLogKey() {
        // The key is the current user id, an underscore and a random UUID; parseLogKey accepts it
        // only if it splits on "_" into exactly two parts.
        return BeeUserManager.getCurrentUser().getUserId() + "_" + UuidUtil.randomUuid();
    }

    /**
     * 解析上传日志Key获取上传日志路径具体位置
     *
     * @param logKey 日志Key
     * @return 解析成功时包含"remoteDir"和"remoteFileName"
     */
    public static Map<String, String> parseLogKey(String logKey) {
        Map<String, String> containers = new HashMap<>();

        if (StringUtil.isBlank(logKey)) {
            return containers;
        }

        String[] logKeys = logKey.split("_");

        // Anything but exactly two parts, such as "a_b_c", yields the empty map.
        if (logKeys == null || logKeys.length != 2) {
            return containers;
        }

        String remoteDir = logKeys[0];
        // Only a numeric first part is accepted. For non-negative ids it picks one of run_logs/0
        // to run_logs/99 by uid % 100, so uid 12345 gives "run_logs/45". The second part becomes
        // the file name.
        if (NumberUtil.isLong(remoteDir)) {
            long uid = Long.parseLong(remoteDir);
            remoteDir = "run_logs/" + uid % 100;
            containers.put("remoteDir", remoteDir);
            containers.put("remoteFileName", logKeys[1]);
        }

        return containers;
    }

    /**
     * remotePathOf
     * 根据key值获取远端访问地址
     *
     * @param key 文件key
     */
    public static String remotePathOf(String key) {
        Map<String, String> logKeyInfo = parseLogKey(key);
        // "12345_ab12" gives "run_logs/45/ab12.gz", matching the dir and name scheduleUpload
        // passes to the uploader; keys that parseLogKey rejects give null.
        return CollectionUtil.isMapEmpty(logKeyInfo) ? null : logKeyInfo.get("remoteDir") + "/" + logKeyInfo.get("remoteFileName") + ".gz";
    }
}
