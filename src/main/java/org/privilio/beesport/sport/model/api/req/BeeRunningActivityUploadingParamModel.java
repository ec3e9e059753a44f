/*
 * Holds one running activity's data, metadata and comment, and writes the bulky parts to local
 * files before upload. getActivityName turns activityData's start time into a timestamp string.
 * That string names both the per-activity upload subdirectory for the three data files and the
 * metadata file. syncActivityFile writes the analysis data gzipped, the activity data as UTF-8
 * JSON and the locations gzipped; each write is wrapped in an Observable whose errors go to
 * LoggingSubscriber and not to the caller. activityData must be non-null before any name or path
 * is derived.
 */
package org.privilio.beesport.sport.model.api.req;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.model.api.ApiSerializable;
import org.apache.commons.io.FileUtils;
import org.privilio.beesport.base.util.DirUtil;
import org.privilio.beesport.base.util.GzipUtil;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseData;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.model.api.BeeSportApiActivityMetaData;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BeeRunningActivityUploadingParamModel extends BaseModel implements ApiSerializable {

    /**
     * Fixed file names inside each activity's upload subdirectory; each of the three sync methods
     * writes one of them.
     */
    public static final transient String ACTIVITY_FILE_NAME = "activity.data";
    public static final transient String LOCATION_FILE_NAME = "locations.data";
    public static final transient String ANALYSIS_FILE_NAME = "analysis.data";

    /**
     * The three bulk payloads are transient, so serializers that honor the modifier leave them out
     * of this object's JSON; syncActivityFile writes them to their own files instead.
     */
    protected transient BeeRunningApiActivityData activityData;

    protected transient BeeRunningApiLocationCollection locations;

    protected transient BeeRunningApiActivityAnalyseData analyseData;

    /**
     * metaData and runComment are not transient and so stay in the object's serialized form.
     */
    protected BeeSportApiActivityMetaData metaData;

    protected BeeRunningFeedContentPublishModel runComment;

    /**
     * Treats getStartTime as seconds: 12.5 becomes 12500 ms, which is then formatted in the
     * default time zone, so two activities starting within the same second get the same name and
     * therefore the same file paths.
     */
    public String getActivityName() {
        double startSeconds = activityData.getStartTime();
        Date startTime = new Date((long) (startSeconds * 1000));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd~HH:mm:ss");
        return simpleDateFormat.format(startTime);
    }

    /**
     * Analysis data is written on the io scheduler, so it may still be in progress when this
     * returns, while activity data and locations are written synchronously on the caller's thread;
     * getActivityName is recomputed for each call but yields the same string.
     */
    public void syncActivityFile() {
        syncAnalyseData(this.analyseData, getActivityName());

        syncActivityData(this.activityData, getActivityName());

        syncLocations(this.locations, getActivityName());

    }

    private static void syncAnalyseData(final BeeRunningApiActivityAnalyseData analyseData,
                                        final String activityName) {

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {

                    String filePath = getAnalysisDataPath(activityName);
                    // The JSON is gzip-compressed before writing; analyseData is dereferenced
                    // inside the try, so a null value is reported to LoggingSubscriber as an
                    // error.
                    FileUtils.writeByteArrayToFile(new File(filePath), GzipUtil.gzipCompress(analyseData.toJsonString()));

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new LoggingSubscriber());
    }

    public static void syncActivityData(final BeeRunningApiActivityData activityData,
                                        final String activityName) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    String file = getActivityDataPath(activityName);
                    // Written as plain UTF-8 text, unlike the analysis and location files, which
                    // are gzipped.
                    FileUtils.writeStringToFile(new File(file), activityData.toJsonString(), "UTF-8");

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.immediate()).subscribe(new LoggingSubscriber());
    }

    public static void syncLocations(final BeeRunningApiLocationCollection locations,
                                     final String activityName) {

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    String file = getLocationsDataPath(activityName);
                    FileUtils.writeByteArrayToFile(new File(file), GzipUtil.gzipCompress(locations.toJsonString()));

                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.immediate()).subscribe(new LoggingSubscriber());
    }

    /**
     * Each path is plain string concatenation of the DirUtil subdirectory and the file name; no
     * separator is added here.
     */
    private static String getActivityDataPath(String activityName) {
        return getDirectoryPath(activityName) + ACTIVITY_FILE_NAME;
    }

    private static String getAnalysisDataPath(String activityName) {
        return getDirectoryPath(activityName) + ANALYSIS_FILE_NAME;
    }

    private static String getLocationsDataPath(String activityName) {
        return getDirectoryPath(activityName) + LOCATION_FILE_NAME;
    }

    private static String getDirectoryPath(String activityName) {
        return DirUtil.getUploadSubDir(activityName);
    }

    /**
     * The metadata file sits in a shared meta directory and not in the per-activity subdirectory,
     * and it has no extension.
     */
    public String getTaskMetaFilePath() {
        // just use the activity name as the filename
        return DirUtil.getMetaDir() + getActivityName();
    }

    // Getters and setters...
    public BeeRunningApiActivityData getActivityData() {
        return activityData;
    }

    public BeeRunningApiLocationCollection getLocations() {
        return locations;
    }

    public BeeRunningApiActivityAnalyseData getAnalyseData() {
        return analyseData;
    }

    public BeeRunningFeedContentPublishModel getRunComment() {
        return runComment;
    }

    public void setActivityData(BeeRunningApiActivityData activityData) {
        this.activityData = activityData;
    }

    public void setLocations(BeeRunningApiLocationCollection locations) {
        this.locations = locations;
    }

    public void setAnalyseData(BeeRunningApiActivityAnalyseData analyseData) {
        this.analyseData = analyseData;
    }

    public void setMetaData(BeeSportApiActivityMetaData metaData) {
        this.metaData = metaData;
    }

    public void setRunComment(BeeRunningFeedContentPublishModel runComment) {
        this.runComment = runComment;
    }

    public BeeSportApiActivityMetaData getMetaData() {
        return metaData;
    }

}
