/*
 * Keeps an in-progress run on disk so that it can be recovered later. It uses two append-only
 * files under the running directory: one for process info records and one for batches of location
 * points. Each record is written as a single Gson JSON line. The async methods move the append
 * onto an RxJava io thread. recoverProcessInfo and recoverPoints read the lines back, but only
 * when hasCache() reports that both files are present. clearCache deletes them. Constructing an
 * instance only registers that instance with the default greenrobot EventBus.
 */
package org.privilio.beesport.sport.manager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.log.SportLogger;
import org.privilio.beesport.base.util.DirUtil;
import org.privilio.beesport.sport.model.process.BeeRunningPointsArray;
import org.privilio.beesport.sport.model.process.BeeRunningProcessInfo;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 记录正在进行的跑步结果
 */
public class RunningProcessCache {
    private static final String TAG = RunningProcessCache.class.getSimpleName();

    /**
     * Registration goes through registerBus, which first checks isRegistered, so calling it again
     * on the same instance does not register it twice.
     */
    public RunningProcessCache() {
        registerBus();
    }

    /**
     * Wraps appendInfoToFile in an Observable subscribed on Schedulers.io(), so the caller returns
     * before the line is written. A null info does nothing, and the LoggingSubscriber receives the
     * single null item followed by completion.
     */
    public static void asyncSaveInfo(final BeeRunningProcessInfo info) {
        if (info != null) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    appendInfoToFile(info);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new LoggingSubscriber<Void>());
        }
    }

    /**
     * Works like asyncSaveInfo but for a batch of points. Each call is a separate subscription, so
     * it returns before the batch reaches the file.
     */
    public static void asyncSavePoints(final BeeRunningPointsArray array) {
        if (array != null) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    appendPointsToFile(array);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new LoggingSubscriber<Void>());
        }
    }

    /**
     * Appends info as one JSON line, the Gson output followed by newLine. This line-per-record
     * layout is what recoverProcessInfo reads back.
     */
    private static void appendInfoToFile(BeeRunningProcessInfo info) {
        if (info == null) {
            return;
        }

        BufferedWriter writer = null;
        File file = new File(buildInfoFileName());

        // Existence is checked on the path returned by DirUtil.ensureFile, while the writer opens
        // infoFilePath() in append mode (the second FileWriter argument is true). When the check
        // fails, nothing is written and nothing is logged.
        if (file.exists()) {
            try {
                writer = new BufferedWriter(new FileWriter(infoFilePath(), true));
                Gson gson = new Gson();
                writer.write(gson.toJson(info));
                writer.newLine();
                writer.flush();
            } catch (Exception e) {
                SportLogger.errorWithThrowable(TAG, "save running info failed", e);
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        SportLogger.errorWithThrowable(TAG, "close save running info failed", e);
                    }
                }
            }
        }
    }

    /**
     * Public synchronous counterpart of asyncSavePoints: the whole array becomes one JSON line
     * appended to the points file.
     */
    public static void appendPointsToFile(BeeRunningPointsArray array) {
        if (array == null) {
            return;
        }

        BufferedWriter writer = null;
        File file = new File(buildPointsFileName());

        // Unlike the info file, this file must also be writable, and the else branch logs when
        // either condition fails.
        if (file.exists() && file.canWrite()) {
            try {
                writer = new BufferedWriter(new FileWriter(pointsFilePath(), true));
                Gson gson = new Gson();
                writer.write(gson.toJson(array));
                writer.newLine();
                writer.flush();
                SportLogger.error(TAG, String.format("appending success,size=%d", array.getPoints().size()));
            } catch (Exception e) {
                SportLogger.error(TAG, String.format("appending fail,size=%d", array.getPoints().size()));
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                        SportLogger.error(TAG, "close appending");
                    } catch (IOException e) {
                        SportLogger.errorWithThrowable(TAG, "close appending failed", e);
                    }
                }
            }
        }else{
            SportLogger.error(TAG,"appending file not exists or cantWrite");
        }
    }

    /**
     * Returns the first line of the info file parsed by Gson, which is the earliest record
     * appended, not the latest. Returns null when hasCache() is false, when the file is empty, or
     * when reading or parsing throws.
     */
    public static BeeRunningProcessInfo recoverProcessInfo() {
        if (hasCache()) {
            BeeRunningProcessInfo beeRunningModel = null;
            BufferedReader reader = null;
            String line = null;
            try {
                reader = new BufferedReader(new FileReader(infoFilePath()));
                line = reader.readLine();
                if (line != null) {
                    Gson gson = new Gson();
                    beeRunningModel = gson.fromJson(line, BeeRunningProcessInfo.class);
                }

            } catch (FileNotFoundException e) {
                SportLogger.errorWithThrowable(TAG, "recover mode fail", e);
            } catch (Exception e) {
                SportLogger.errorWithThrowable(TAG, "recover mode fail", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        SportLogger.errorWithThrowable(TAG, "close recover mode failed", e);
                    }
                }
            }
            return beeRunningModel;
        } else {
            return null;
        }
    }

    /**
     * Parses each line of the points file into a batch, in append order. Returns null when
     * hasCache() is false; otherwise it returns a list that stops at the first line that fails to
     * parse, keeping the batches read before it.
     */
    public static List<BeeRunningPointsArray> recoverPoints() {
        if (hasCache() == false) {
            return null;
        }
        // 600 is only the initial capacity; the list grows beyond it if more lines exist.
        List<BeeRunningPointsArray> models = new ArrayList<>(600);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(pointsFilePath()));
            String abc = reader.readLine();
            while (abc != null) {

                BeeRunningPointsArray model = new Gson().fromJson(abc, BeeRunningPointsArray.class);
                // Gson yields null for an empty line, so blank lines are skipped instead of adding
                // null entries.
                if (model != null) {
                    models.add(model);
                }
                abc = reader.readLine();
            }
        } catch (FileNotFoundException e) {
            SportLogger.errorWithThrowable(TAG, "recover point fail", e);
        } catch (Exception e) {
            SportLogger.errorWithThrowable(TAG, "recover point fail", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    SportLogger.errorWithThrowable(TAG, "close recover point failed", e);
                }
            }
        }
        return models;
    }

    /**
     * Deletes both files, trying each delete a second time if the first attempt returns false. The
     * warning is logged whatever the outcome.
     */
    public static void clearCache() {
        File infoFile = new File(infoFilePath());
        if (infoFile.exists()) {
            if (!infoFile.delete()) {
                infoFile.delete();
            }
        }
        File pointsFile = new File(pointsFilePath());
        if (pointsFile.exists()) {
            if (!pointsFile.delete()) {
                pointsFile.delete();
            }
        }

        Logger.warn(RunningProcessCache.class.getSimpleName(), "remove processing cache success");
    }

    public static boolean hasCache() {
        File infoFile = new File(infoFilePath());
        File pointsFile = new File(pointsFilePath());

        // True only when both files exist and the points file is readable; the info file's
        // readability is not checked.
        if (infoFile.exists() && pointsFile.exists() && pointsFile.canRead()) {
            return true;
        } else {
            return false;
        }
    }

    private static String buildInfoFileName() {
        return DirUtil.ensureFile(infoFilePath());
    }

    private static String buildPointsFileName() {
        return DirUtil.ensureFile(pointsFilePath());
    }

    private static String infoFilePath() {
        // Each path is the running directory string joined directly to a fixed file name, with no
        // separator added here.
        return DirUtil.getRunningDir() + "info_appending";
    }

    private static String pointsFilePath() {
        return DirUtil.getRunningDir() + "location_appending";
    }


    public void registerBus() {
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }


}
