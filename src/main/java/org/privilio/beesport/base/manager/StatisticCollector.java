/*
 * Batches analytics track points and uploads them once enough have gathered. track() pushes each
 * point into a subject whose pipeline runs on an IO thread. There it appends the point to the
 * shared list under a lock; when the count reaches the configured minimum, it copies and clears
 * the list and uploads the copy. Points stored in BeeSportDataStore are loaded at start. A batch
 * that fails with an offline or timeout error is put back for the next attempt.
 */
package org.privilio.beesport.base.manager;

import java.util.Vector;

import org.privilio.beesport.base.BuildConfig;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.e.NetworkOfflineException;
import org.privilio.beesport.base.e.NetworkTimeoutException;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.req.BeeApiStatisticModel;
import org.privilio.beesport.base.model.api.req.BeeApiStatisticParams;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;
import org.privilio.beesport.sport.util.BeeSportDataStore;

import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class StatisticCollector {

    /**
     * Points held but not yet uploaded; each change to trackPoints under the lock updates it to
     * match the list size.
     */
    private int pendingCount = 0;
    private Subject<BeeApiStatisticModel, BeeApiStatisticModel> statisticSubject;
    private BeeApiStatisticParams params;
    private volatile Vector<BeeApiStatisticModel> trackPoints;
    /**
     * Read once from ConfigManager; parseInt throws if the value is not an integer, which fails
     * creation of the singleton.
     */
    private int minStatisticNumber;
    /**
     * Guards trackPoints and pendingCount, which both the IO pipeline and the upload error
     * callback change.
     */
    private final Object lock = new Object();

    private StatisticCollector() {

        params = BeeSportDataStore.getStatisticParams();

        if (params == null) {
            params = new BeeApiStatisticParams(new Vector<BeeApiStatisticModel>());
        }

        // The stored params may carry no list; a fresh one keeps trackPoints non-null.
        if (params.getTrackPoints() == null) {
            params.setTrackPoints(new Vector<BeeApiStatisticModel>());
        }
        trackPoints = params.getTrackPoints();
        // Restored points count toward the first batch, e.g. with a minimum of 5 and 3 stored
        // points, the second new point triggers an upload.
        pendingCount = trackPoints.size();

        minStatisticNumber = Integer.parseInt(ConfigManager.getInstance().getValue(ConfigManager.ConfigKey.MIN_STATISTIC_NUMBER));

        statisticSubject = PublishSubject.create();

        statisticSubject
                .observeOn(Schedulers.io())
                .map(new Func1<BeeApiStatisticModel, Vector<BeeApiStatisticModel>>() {
                    @Override
                    public Vector<BeeApiStatisticModel> call(BeeApiStatisticModel beeApiStatisticModel) {
                        // hand out a batch only once enough points are collected
                        Vector<BeeApiStatisticModel> uploadPoints = null;
                        synchronized (lock) {
                            trackPoints.add(beeApiStatisticModel);
                            pendingCount = pendingCount + 1;
                            if (pendingCount >= minStatisticNumber) {
                                // The batch is a copy, so clearing the shared list does not empty
                                // what upload() sends.
                                uploadPoints = new Vector<BeeApiStatisticModel>(trackPoints);
                                trackPoints.clear();
                                pendingCount = 0;
                                saveTrackPoints();
                            } else {
                                return null;
                            }
                        }
                        return uploadPoints;

                    }
                }).map(new Func1<Vector<BeeApiStatisticModel>, Object>() {
            @Override
            public Object call(Vector<BeeApiStatisticModel> beeApiStatisticModels) {
                // Null means the threshold was not reached, so nothing is sent.
                if (beeApiStatisticModels == null || beeApiStatisticModels.isEmpty()) {
                    return null;
                }
                upload(beeApiStatisticModels);
                return null;
            }
        })
                .subscribe(new LoggingSubscriber());
    }


    public void track(BeeApiStatisticModel beeApiStatisticModel) {
        statisticSubject.onNext(beeApiStatisticModel);
    }

    private void upload(final Vector<BeeApiStatisticModel> trackPoints) {

        // The result is only seen by StatisticSubscriber, which keeps its own reference to the
        // batch so it can requeue it.
        ApiClient.getInstance().requestWithFallback(ApiEndpoints.analyticsEndpoint,
                null, new BeeApiStatisticParams(trackPoints))
                .subscribeOn(Schedulers.io())
                .subscribe(new StatisticSubscriber(trackPoints));

    }

    public static StatisticCollector getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class defers building the collector, and the config and store reads that
     * involves, until the first getInstance() call.
     */
    private static class SingletonHolder {
        private static StatisticCollector instance = new StatisticCollector();
    }

    private class StatisticSubscriber extends Subscriber<Object> {

        private Vector<BeeApiStatisticModel> points;

        public StatisticSubscriber(Vector<BeeApiStatisticModel> points) {
            this.points = points;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Exact class match: only these two errors requeue the batch; subclasses and other
            // failures drop it.
            if ((NetworkOfflineException.class).equals(e.getClass()) || NetworkTimeoutException.class.equals(e.getClass())) {
                synchronized (lock) {
                    trackPoints.addAll(points);
                    // Adding the batch back raises the count, so the next tracked point can
                    // trigger a resend that includes these points.
                    pendingCount = pendingCount + points.size();
                    saveTrackPoints();
                }
            }
            onCompleted();
        }

        @Override
        public void onNext(Object aVoid) {
            if (BuildConfig.DEBUG) {
                Logger.debug("api.statistic", "upload track success");
            }
        }
    }

    private void saveTrackPoints() {
        // Writes each point now in the shared list to BeeSportDataStore; both callers hold the
        // lock.
        for (BeeApiStatisticModel beeApiStatisticModel : trackPoints) {
            BeeSportDataStore.saveTrackPoint(beeApiStatisticModel);
        }
    }
}
