/*
 * Extends the upload parameter model with server-side ids, a log URL and a source string, and can
 * save its own JSON form as a metadata file. syncActivityMetaData serializes the whole object
 * through getStatusJson and writes it to the path from getTaskMetaFilePath. That path comes from
 * activityData's start time, so activityData must be set first.
 */
package org.privilio.beesport.sport.model.api.req;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BeeRunningActivitySerializeModel extends BeeRunningActivityUploadingParamModel {

    /**
     * These ids, activityId, logUrl and source are not transient, so they appear in the JSON that
     * syncActivityMetaData writes.
     */
    private long locationResId;
    private long analysisResId;

    private long activityId;
    private String logUrl;

    private String source;

    public void syncActivityMetaData() {
        // Runs on Schedulers.immediate, so the write happens on the caller's thread before the
        // method returns; any exception, including one from a null activityData while building the
        // path, reaches LoggingSubscriber through onError and is not thrown to the caller.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    FileUtils.writeStringToFile(new File(getTaskMetaFilePath()), getStatusJson(), "UTF-8");
                    subscriber.onNext(null);
                    subscriber.onCompleted();

                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.immediate()).subscribe(new LoggingSubscriber());
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public long getAnalysisResId() {
        return analysisResId;
    }

    public long getLocationResId() {
        return locationResId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setLocationResId(long locationResId) {
        this.locationResId = locationResId;
    }

    public void setAnalysisResId(long analysisResId) {
        this.analysisResId = analysisResId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getStatusJson() {
        return this.toJsonString();
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

}
