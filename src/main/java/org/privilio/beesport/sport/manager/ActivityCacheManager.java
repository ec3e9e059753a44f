/*
 * Serves a run's activity record, analysis and GPS track as RxJava Observables. It reads local
 * files first and falls back to the network. An ID containing "~" is read from
 * RunningActivityUploader's store; any other ID is read from files in the user's per-activity
 * directory. On a miss, fetchActivity asks the server and writes the reply to activity.data in the
 * background. fetchAnalysis and fetchTrack instead call fetchActivity, download the file at the
 * URL it names into that same directory, and parse it. buildMonthActivityList builds a month
 * listing only from runs the uploader still holds locally.
 */
package org.privilio.beesport.sport.manager;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.google.gson.Gson;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.network.FileDownloader;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.base.util.DirUtil;
import org.privilio.beesport.base.util.GsonHelper;
import org.privilio.beesport.base.util.GzipUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseData;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.model.api.req.BeeRunningGetActivityParamModel;
import org.privilio.beesport.sport.model.common.BeeActivityDayModel;
import org.privilio.beesport.sport.model.common.BeeActivityItemModel;
import org.privilio.beesport.sport.model.common.BeeActivityMonthSummaryModel;
import org.privilio.beesport.sport.model.common.BeeApiMonthActivityListModel;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;
import org.privilio.beesport.sport.util.DurationFormatter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 缓存某次跑步的相关数据，如分析数据，轨迹数据等
 */
public class ActivityCacheManager {
    /**
     * 查询某次活动
     */
    public static Observable<BeeRunningApiActivityData> fetchActivity(final String activityId) {
        // The source runs again for each subscriber. A cache miss is signalled with onError rather
        // than an empty stream, so that onErrorResumeNext below can swap in the server request.
        // This chain has no subscribeOn of its own, so the file read runs on the subscribing
        // thread.
        return Observable.create(new Observable.OnSubscribe() {
            // 本类的 native 方法由 fixHelper 在运行时注册
            static {
                fixHelper.fixfunc(new int[]{5884, 5885});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public void onSubscribe(Subscriber<? super BeeRunningApiActivityData> subscriber) {
                // 未上传的跑步以开始时间命名，读上传目录；已上传的读用户目录下的缓存
                RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
                // The directory string and "activity.data" are joined by plain concatenation.
                // cacheActivityData builds the same path, so a file it writes is found here on the
                // next call.
                BeeRunningApiActivityData data = isLocal(activityId) ? uploader.readActivityData(activityId)
                        : readActivityCache(DirUtil.getUserSubDir(activityId) + "activity.data");
                // A null covers a missing file, an unreadable file and a failed parse, because
                // readActivityCache logs its exceptions and returns null.
                if (data == null) {
                    subscriber.onError(new IOException("no cached activity " + activityId));
                    return;
                }
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void call(Object subscriber) {
                onSubscribe((Subscriber<? super BeeRunningApiActivityData>) subscriber);
            }

        }).onErrorResumeNext(new Func1() {
            static {
                fixHelper.fixfunc(new int[]{5901, 5902});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            // Any upstream error lands here, not only the cache-miss IOException. Long.parseLong
            // needs a decimal server ID, so a "~" local ID that the uploader could not read throws
            // NumberFormatException here.
            public Observable<? extends BeeRunningApiActivityData> resume(Throwable throwable) {
                // 没有缓存时向服务端请求，请求到的数据缓存起来
                return requestActivity(Long.parseLong(activityId)).doOnNext(new Action1<BeeRunningApiActivityData>() {
                    @Override
                    public void call(BeeRunningApiActivityData data) {
                        // doOnNext runs before the item reaches the subscriber, but
                        // cacheActivityData only schedules the write and returns at once. The
                        // emission therefore does not wait on disk I/O.
                        cacheActivityData(data, activityId);
                    }
                });
            }

            @Override
            public Object call(Object throwable) {
                return resume((Throwable) throwable);
            }
        });
    }

    /**
     * 缓存活动数据，异步处理结果不影响主逻辑
     *
     * @param data       活动数据
     * @param activityId 活动 ID
     */
    private static void cacheActivityData(final BeeRunningApiActivityData data, final String activityId) {
        // The file has the same path that fetchActivity reads from. Once it is written, later
        // fetches for this ID stop hitting the server.
        final File cacheFile = new File(DirUtil.getUserSubDir(activityId) + "activity.data");
        // An existing file is never overwritten, so a cached copy stays as first written.
        if (!cacheFile.exists()) {

            // 缓存操作异步处理，不影响主逻辑
            Observable.create(new Observable.OnSubscribe() {
                static {
                    fixHelper.fixfunc(new int[]{6838, 6839});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onSubscribe(Subscriber<? super Void> subscriber) {
                    try {
                        // The file holds plain JSON, not gzip, which matches readActivityCache
                        // reading raw bytes. The analysis and track files are gzip, unlike this
                        // one.
                        FileUtils.writeStringToFile(cacheFile, data.toJsonString(), "UTF-8");
                        // The stream's type is Void, so the single item is null; it only marks
                        // success before completion.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }

                @Override
                public void call(Object subscriber) {
                    onSubscribe((Subscriber<? super Void>) subscriber);
                }

            }).subscribeOn(Schedulers.io()).subscribe(new LoggingSubscriber());
        }
    }

    /**
     * 查询一次活动的分析信息
     */
    public static Observable<BeeRunningApiActivityAnalyseData> fetchAnalysis(final String activityId) {
        // Unlike fetchActivity, the whole chain ends in subscribeOn(io), so the cache read and any
        // fallback start on an io thread.
        return Observable.create(new Observable.OnSubscribe() {
            static {
                fixHelper.fixfunc(new int[]{6770, 6771});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public void onSubscribe(Subscriber<? super BeeRunningApiActivityAnalyseData> subscriber) {
                RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
                // analysis.data is gzip-compressed JSON, as readAnalysisCache decompresses it.
                // deriveAnalysis downloads to this exact path.
                BeeRunningApiActivityAnalyseData data = isLocal(activityId) ? uploader.readAnalysisData(activityId)
                        : readAnalysisCache(DirUtil.getUserSubDir(activityId) + "analysis.data");
                if (data == null) {
                    subscriber.onError(new IOException("no cached analysis " + activityId));
                    return;
                }
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void call(Object subscriber) {
                onSubscribe((Subscriber<? super BeeRunningApiActivityAnalyseData>) subscriber);
            }

        }).onErrorResumeNext(new Func1() {
            static {
                fixHelper.fixfunc(new int[]{6804, 6805});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public Observable<? extends BeeRunningApiActivityAnalyseData> resume(Throwable throwable) {
                // The fallback goes through fetchActivity, so the activity record may itself come
                // from cache or from the server. An error from that chain or from the download
                // reaches the subscriber, because there is no second resume.
                return deriveAnalysis(activityId);
            }

            @Override
            public Object call(Object throwable) {
                return resume((Throwable) throwable);
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * 查询一次活动的轨迹信息
     */
    public static Observable<BeeRunningApiLocationCollection> fetchTrack(final String activityId) {
        return Observable.create(new Observable.OnSubscribe() {
            static {
                fixHelper.fixfunc(new int[]{7031, 7032});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public void onSubscribe(Subscriber<? super BeeRunningApiLocationCollection> subscriber) {
                RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
                // locations.data is gzip JSON. deriveTrack downloads to this same path, so a
                // completed download serves later calls from cache.
                BeeRunningApiLocationCollection data = isLocal(activityId) ? uploader.readLocationData(activityId)
                        : readTrackCache(DirUtil.getUserSubDir(activityId) + "locations.data");
                if (data == null) {
                    subscriber.onError(new IOException("no cached track " + activityId));
                    return;
                }
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void call(Object subscriber) {
                onSubscribe((Subscriber<? super BeeRunningApiLocationCollection>) subscriber);
            }

        }).onErrorResumeNext(new Func1() {
            static {
                fixHelper.fixfunc(new int[]{6725, 6726});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public Observable<? extends BeeRunningApiLocationCollection> resume(Throwable throwable) {
                // Any error, including a missing file, switches to downloading the track through
                // the activity record's track URL.
                return deriveTrack(activityId);
            }

            @Override
            public Object call(Object throwable) {
                return resume((Throwable) throwable);
            }

        }).subscribeOn(Schedulers.io());
    }

    /**
     * 读取缓存的活动基本信息
     *
     * @param cachePath 缓存文件路径
     * @return 活动信息数据
     */
    private static BeeRunningApiActivityData readActivityCache(String cachePath) {
        // A null path returns null without touching the file system.
        if (cachePath != null) {
            FileInputStream fis = null;

            try {
                File cacheFile = new File(cachePath);

                if (cacheFile.exists() && cacheFile.canRead()) {
                    fis = new FileInputStream(cacheFile);
                    // available() sizes the buffer, and a single read() fills it with the whole
                    // file. The bytes are then decoded with the platform default charset.
                    byte[] dataBuffer = new byte[fis.available()];
                    fis.read(dataBuffer);

                    String dataJson = new String(dataBuffer);
                    // This uses a fresh default Gson, not the shared GsonHelper instance that
                    // readAnalysisCache uses.
                    return new Gson().fromJson(dataJson, BeeRunningApiActivityData.class);
                } else {
                    return null;
                }
            } catch (Exception e) {
                // Any exception, including malformed JSON or an I/O error, is only logged. Control
                // then falls through to the final return null.
                Logger.errorWithThrowable(ActivityCacheManager.class.getName(), "read activity cache failed", e);
            } finally {
                // The finally block runs even after the return inside try, so the stream is closed
                // on every path that opened it.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Logger.errorWithThrowable(ActivityCacheManager.class.getName(), "close inputstream failed", e);
                    }
                }
            }
        }

        return null;
    }

    /**
     * 读取缓存的分析数据
     *
     * @param cachePath 缓存文件路径
     * @return 分析数据
     */
    private static BeeRunningApiActivityAnalyseData readAnalysisCache(String cachePath) {
        // This reads the file as a gzip stream and parses it with the shared Gson from GsonHelper.
        // A missing or unreadable file, an empty decompressed string, or any exception yields
        // null.
        if (cachePath != null) {
            FileInputStream fis = null;
            File cacheFile = new File(cachePath);

            try {
                if (cacheFile.exists() && cacheFile.canRead()) {
                    fis = new FileInputStream(cacheFile);

                    String analysisJson = GzipUtil.gzipDecompress(fis);
                    if (StringUtil.isNotNullOrEmpty(analysisJson)) {
                        return GsonHelper.getInstance().getGson().fromJson(analysisJson, BeeRunningApiActivityAnalyseData.class);
                    }

                    // An empty or null result from decompression is treated as no data, not as an
                    // error.
                    return null;
                }
            } catch (Exception e) {
                Logger.errorWithThrowable(ActivityCacheManager.class.getName(), "read analysis cache failed", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Logger.errorWithThrowable(ActivityCacheManager.class.getName(), "close inputstream failed", e);
                    }
                }
            }
        }

        return null;
    }

    /**
     * 读取缓存的轨迹数据
     *
     * @param cachePath 缓存文件路径
     * @return 轨迹数据
     */
    private static BeeRunningApiLocationCollection readTrackCache(String cachePath) {
        // This works the same way as readAnalysisCache but parses into
        // BeeRunningApiLocationCollection with a new default Gson. A missing file skips the if and
        // returns null at the end.
        if (cachePath != null) {
            File trackFile = new File(cachePath);
            FileInputStream fis = null;

            try {
                if (trackFile.exists() && trackFile.canRead()) {
                    fis = new FileInputStream(trackFile);

                    String trackJson = GzipUtil.gzipDecompress(fis);
                    if (StringUtil.isNotNullOrEmpty(trackJson)) {
                        return new Gson().fromJson(trackJson, BeeRunningApiLocationCollection.class);
                    }
                }
            } catch (Exception e) {
                Logger.errorWithThrowable(ActivityCacheManager.class.getName(), "read track cache failed", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Logger.errorWithThrowable(ActivityCacheManager.class.getName(), "close inputstream failed", e);
                    }
                }
            }
        }

        return null;
    }

    /**
     * 向服务端请求获取一次活动的信息
     *
     * @param activityIntId 活动 ID
     * @return 活动信息
     */
    private static Observable<BeeRunningApiActivityData> requestActivity(long activityIntId) {
        // This returns null when ManagerBus has no ApiClient registered. When a client exists, the
        // request is subscribed on the io scheduler.
        ApiClient client = ManagerBus.getManager(ApiClient.class);

        if (client != null) {
        	// The server is asked by numeric ID, which is why fetchActivity parses the string ID
        	// with Long.parseLong first.
        	BeeRunningGetActivityParamModel getReq = new BeeRunningGetActivityParamModel(activityIntId);
            return client.request(ApiEndpoints.runningEndpoint, getReq).subscribeOn(Schedulers.io());
        }

        return null;
    }

    /**
     * 从活动数据得到分析需要的字段信息
     *
     * @param activityId 活动 ID
     */
    private static Observable<BeeRunningApiActivityAnalyseData> deriveAnalysis(String activityId) {
        // flatMap turns the single activity record into the download-and-parse stream. The
        // activity record is cached as a side effect of fetchActivity.
        return fetchActivity(activityId).flatMap(new Func1() {
            static {
                fixHelper.fixfunc(new int[]{6952, 6953});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public Observable<BeeRunningApiActivityAnalyseData> derive(BeeRunningApiActivityData activityData) {
                // 分析数据放在活动数据给出的地址上，下载到缓存目录后读出
                final String dir = DirUtil.getUserSubDir(activityId);
                return ManagerBus.getManager(FileDownloader.class)
                        .downloadFile(activityData.getPersonalResult().getAnalysisUrl(), dir, "analysis.data")
                        .map(new Func1<Void, BeeRunningApiActivityAnalyseData>() {
                            @Override
                            public BeeRunningApiActivityAnalyseData call(Void aVoid) {
                                // This runs after downloadFile emits. If the downloaded file is
                                // empty or fails to parse, null is emitted as the item.
                                return readAnalysisCache(dir + "analysis.data");
                            }
                        });
            }

            @Override
            public Object call(Object activityData) {
                return derive((BeeRunningApiActivityData) activityData);
            }
        });
    }

    /**
     * This mirrors deriveAnalysis for the GPS track. It fetches the activity record, downloads the
     * file at its track URL to locations.data in the user directory, and reads it back with
     * readTrackCache.
     */
    private static Observable<BeeRunningApiLocationCollection> deriveTrack(String activityId) {
        return fetchActivity(activityId).flatMap(new Func1() {
            static {
                fixHelper.fixfunc(new int[]{6910, 6911});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            public Observable<BeeRunningApiLocationCollection> derive(BeeRunningApiActivityData activityData) {
                // 轨迹放在活动数据给出的地址上，下载到缓存目录后读出
                final String dir = DirUtil.getUserSubDir(activityId);
                return ManagerBus.getManager(FileDownloader.class)
                        .downloadFile(activityData.getPersonalResult().getTrackUrl(), dir, "locations.data")
                        .map(new Func1<Void, BeeRunningApiLocationCollection>() {
                            @Override
                            public BeeRunningApiLocationCollection call(Void aVoid) {
                                // A downloaded file that is empty or cannot be parsed yields a
                                // null item rather than an error.
                                return readTrackCache(dir + "locations.data");
                            }
                        });
            }

            @Override
            public Object call(Object activityData) {
                return derive((BeeRunningApiActivityData) activityData);
            }
        });
    }

    /**
     * 未上传的跑步以开始时间 yyyy-MM-dd~HH:mm:ss 命名，已上传的以服务端的 ID 命名
     */
    private static boolean isLocal(String activityId) {
        // A local ID follows the pattern yyyy-MM-dd~HH:mm:ss and always contains "~"; a server ID
        // is a plain number such as "123456". A null ID throws NullPointerException.
        return activityId.contains("~");
    }

    /**
     * This builds one month model from the local runs that the uploader lists for the given
     * months. A null or empty month list, or a missing uploader, returns a model with no days or
     * summaries set. All matching months share a single summary.
     */
    public static BeeApiMonthActivityListModel buildMonthActivityList(List<String> months){
        BeeApiMonthActivityListModel apiMonthActList = new BeeApiMonthActivityListModel();
        Map<String, String> activeDays = new HashMap<>();
        BeeActivityMonthSummaryModel monthSummary = new BeeActivityMonthSummaryModel();
        if (months == null || months.size() == 0) {
            return apiMonthActList;
        }
        // This is the same pattern as local IDs, so the whole ID parses to the run's start time. A
        // new formatter is made per call.
        SimpleDateFormat simpleformatter = new SimpleDateFormat("yyyy-MM-dd~HH:mm:ss");
        Map<String,BeeActivityDayModel> localActivityDays = new HashMap<>() ;
        List<BeeActivityItemModel> localActivities = null;
        RunningActivityUploader runningActivityUploader = ManagerBus.getManager(RunningActivityUploader.class);
        if (runningActivityUploader != null){
            List<String> localMonthActList = runningActivityUploader.listActivitiesByMonths(months);
            if (localMonthActList != null){
                for(String activityId:localMonthActList){
                    try{
                        // The date part before "~" is the grouping key, so several runs on one day
                        // share one BeeActivityDayModel.
                        String dayString = activityId.split("~")[0];
                        // An ID that does not fit the pattern throws ParseException. That ID is
                        // then logged and skipped, and the rest of the loop goes on.
                        Date date = simpleformatter.parse(activityId);
                        BeeActivityDayModel localDay = localActivityDays.get(dayString);
                        if (localDay == null) {
                            localDay = new BeeActivityDayModel();
                            // DateUtil.dateFieldsOf takes seconds, so milliseconds are divided by
                            // 1000; for example, 1,500,000,000,123 ms becomes 1,500,000,000 s.
                            DateUtil.DateFields dateFields = DateUtil.dateFieldsOf(date.getTime() / 1000);
                            localDay.setYear(dateFields.getYear());
                            localDay.setMonth(dateFields.getMonth());
                            localDay.setDay(dateFields.getDay());
                            localDay.setWin(false);
                            localActivityDays.put(dayString, localDay);
                            // The month is "yyyyMM", as in the server's summaries. Each new day
                            // overwrites the month, so the summary keeps the month of the last new
                            // day seen.
                            monthSummary.setMonth(String.format("%d%02d", dateFields.getYear(), dateFields.getMonth()));
                            // The active-day key is "yyyyMMdd" with zero padding, so month 5 and
                            // day 3 end in "0503". The value "1" is only a marker, since only the
                            // keys are used later.
                            activeDays.put(String.format("%d%02d%02d",dateFields.getYear(),dateFields.getMonth(),dateFields.getDay()),"1");
                        }
                        // The run is appended to the day's existing list, which is then set back
                        // on the day.
                        localActivities = localDay.getActivities();
                        BeeRunningApiActivityData localActivity = runningActivityUploader.readActivityData(activityId);
                        // A run whose data the uploader cannot read still creates its day and
                        // active-day key, but adds nothing to the activities, count or distance.
                        if (localActivity != null){
                            BeeActivityItemModel activityItem = new BeeActivityItemModel();
                            activityItem.setActivityId(activityId);
                            activityItem.setDistance(localActivity.getPersonalResult().getDistance());
                            activityItem.setStartTime((long) localActivity.getStartTime());
                            activityItem.setLocal(true);
                            activityItem.setIndoor(localActivity.getIndoor());
                            activityItem.setRunTime(DurationFormatter.formatHms(localActivity.getPersonalResult().getTimeSeconds()));
                            localActivities.add(activityItem);
                            localDay.setActivities(localActivities);
                            // The count and distance grow by one run each time, so the summary
                            // totals every readable local run across all the months passed in.
                            monthSummary.setActiveCount(monthSummary.getActiveCount()+1);
                            monthSummary.setDistance(monthSummary.getDistance()+activityItem.getDistance());
                        }
                    }catch (ParseException e){
                        Logger.errorWithThrowable(ActivityCacheManager.class.getName(), "parse date failed", e);
                    }
                    
                }
            }
            // The days come out in HashMap order, not sorted by date. Days are always set, even
            // when the list is empty.
            BeeActivityDayModel[] daymodels = new BeeActivityDayModel[localActivityDays.values().size()];
            apiMonthActList.setDays(Arrays.asList(localActivityDays.values().toArray(daymodels)));
            // A summary is attached only when at least one day was created. Otherwise summaries
            // stay unset.
            if (CollectionUtil.isMapNotEmpty(localActivityDays)){
                monthSummary.setActiveDays(CollectionUtil.keyList(activeDays));
                List<BeeActivityMonthSummaryModel> summaryModels = new ArrayList<>();
                summaryModels.add(monthSummary);
                apiMonthActList.setSummaries(summaryModels);
            }
        }
        return apiMonthActList;
    }
    
}
