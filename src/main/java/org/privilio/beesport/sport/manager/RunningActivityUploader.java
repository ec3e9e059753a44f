/*
 * Uploads recorded running activities to a server and manages their files on disk. startUpload
 * lets only one upload run per activity name. runUploadChain then runs four stages in order:
 * create the activity (or reuse stored metadata), upload gzipped track data to storage, upload
 * gzipped analysis data, and submit the final result. After each stage it writes its progress into
 * the task and persists it with saveMetaData, so a later attempt skips stages that already
 * finished. Success removes the task's files, releases the name and posts an event; failure posts
 * a failure event and releases the name. The public helpers save, list, load and delete activities
 * kept under the meta and upload directories that DirUtil resolves.
 */
package org.privilio.beesport.sport.manager;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.event.BeeAppEventUploadTaskFailed;
import org.privilio.beesport.base.event.BeeAppEventUploadTaskSuccess;
import org.privilio.beesport.base.event.BeeAppEventUserDeleteTask;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.upload.ResourceUploader;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.util.DirUtil;
import org.privilio.beesport.base.util.GsonHelper;
import org.privilio.beesport.base.util.GzipUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.share.model.BeeApiDeleteActivityModel;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityAnalyseData;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiDeleteActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiFinishActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationCollection;
import org.privilio.beesport.sport.model.api.BeeRunningApiLocationPoint;
import org.privilio.beesport.sport.model.api.BeeSportApiActivityMetaData;
import org.privilio.beesport.sport.model.api.req.BeeRunningActivitySerializeModel;
import org.privilio.beesport.sport.model.api.req.BeeRunningCreateActivityParamModel;
import org.privilio.beesport.sport.model.api.req.BeeRunningFinalUploadingParamModel;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RunningActivityUploader {

    /**
     * Activity names that currently have an upload chain running. A second startUpload for the
     * same name is ignored until removeUploadGuard runs on success or failure. The set is
     * synchronized, and the compound check-then-add steps also lock on the set itself.
     */
    private Set<String> uploadingNames = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 检查对应的task是否在正在上传
     *
     * @return 为true是定在上传
     */
    private boolean isUploading(BeeRunningActivitySerializeModel task) {

        // Keyed only by activity name, so two different task objects with equal names count as the
        // same upload.
        return uploadingNames.contains(task.getActivityName());
    }

    /**
     * 尝试将task添加到正在上传的任务列表上
     *
     * @param task 一个task
     */
    private boolean addUploadGuard(BeeRunningActivitySerializeModel task) {

        // True only for the caller that actually inserted the name; any other caller gets false
        // and must not start a chain.
        boolean add = false;
        // The unlocked check skips the lock when the name is already present. The second check
        // inside the lock stops two threads racing on the same name from both adding it and both
        // uploading.
        if (!isUploading(task)) {
            synchronized (uploadingNames) {
                if (!isUploading(task)) {
                    uploadingNames.add(task.getActivityName());
                    Logger.warn(getClass().getName(), "Add task to uploading guards" + task.getActivityName());
                    add = true;
                }
            }
        }
        return add;
    }

    /**
     * 将一个task从正在上传列表中删除
     *
     * @param task 一个task
     */
    private void removeUploadGuard(BeeRunningActivitySerializeModel task) {

        // Locks the same monitor as addUploadGuard, so a removal cannot interleave with its
        // check-then-add.
        synchronized (uploadingNames) {
            uploadingNames.remove(task.getActivityName());
            Logger.warn(getClass().getName(), "Remove task from uploading guards" + task.getActivityName());
        }
    }

    /**
     * 开始上传一个task到服务器
     *
     * @param task 一个task
     */
    public String startUpload(BeeRunningActivitySerializeModel task) {

        // The name is returned even when an upload for it is already running, so callers get the
        // same identifier either way; only a null task yields null.
        String taskName = null;
        if (task != null) {
            taskName = task.getActivityName();
            if (addUploadGuard(task)) {
                // The chain runs asynchronously through its subscription. The name stays guarded
                // until onUploadSuccess or onUploadFailed releases it.
                runUploadChain(task);
            }
        }
        return taskName;
    }

    private void runUploadChain(final BeeRunningActivitySerializeModel task) {
        final BeeRunningActivitySerializeModel model = task;
        // Each flatMap stage runs only after the previous one emits. An error from any stage skips
        // the rest and goes to onError. No scheduler is set here, so the work runs on whatever
        // threads the observables from ApiClient and ResourceUploader use.
        createActivity(task).flatMap(new Func1<BeeSportApiActivityMetaData, Observable<BeeApiResourceCredentialResultModel>>() {

            @Override
            public Observable<BeeApiResourceCredentialResultModel> call(BeeSportApiActivityMetaData metaData) {

                // Copies the server-assigned activity id into the activity data and the location
                // collection, so the later uploads carry it.
                model.setMetaData(metaData);
                model.getActivityData().setActivityId(model.getMetaData().getActivityId());
                model.getLocations().setActivityId(model.getMetaData().getActivityId());
                model.getMetaData().setActivityId(model.getMetaData().getActivityId());
                // Saving here means that if a later stage fails, the next attempt finds an
                // activity id above 0 in the stored metadata, and createActivity reuses it instead
                // of creating a second server activity.
                saveMetaData(model);
                Logger.error(this.getClass().getName(), "Create activity success" + model.getMetaData().getActivityId());
                return uploadLocations(model);
            }
        }).flatMap(new Func1<BeeApiResourceCredentialResultModel, Observable<BeeApiResourceCredentialResultModel>>() {

            @Override
            public Observable<BeeApiResourceCredentialResultModel> call(BeeApiResourceCredentialResultModel model1) {

                // The track CDN url comes from the metadata returned by the create step, not from
                // the upload result.
                model.getActivityData().getPersonalResult().setTrackUrl(model.getMetaData().getTrack().getCdnUrl());
                // Storing a resource id above 0 makes uploadLocations skip the track upload on a
                // later attempt.
                model.setLocationResId(model1.getResourceId());
                saveMetaData(model);
                Logger.warn(this.getClass().getName(), "Upload location data success" + model.getMetaData().getActivityId());
                return uploadAnalysis(model);
            }
        }).flatMap(new Func1<BeeApiResourceCredentialResultModel, Observable<BeeRunningApiFinishActivityData>>() {

            @Override
            public Observable<BeeRunningApiFinishActivityData> call(BeeApiResourceCredentialResultModel model1) {

                // Same pattern as the track stage: the analysis CDN url comes from the metadata,
                // and a stored resource id above 0 makes uploadAnalysis skip the upload on a later
                // attempt.
                model.getActivityData().getPersonalResult().setAnalysisUrl(model.getMetaData().getAnalysis().getCdnUrl());
                model.setAnalysisResId(model1.getResourceId());
                saveMetaData(model);
                Logger.error(this.getClass().getName(), "Upload analysis data success" + model.getMetaData().getActivityId());
                return finishActivity(model);
            }
        }).subscribe(new Subscriber<BeeRunningApiFinishActivityData>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // Reached on an exception from any stage. Releasing the guard lets a later
                // startUpload retry from the progress already saved.
                onUploadFailed(model);
            }

            @Override
            public void onNext(BeeRunningApiFinishActivityData finishActivityData) {

                // A null final response counts as a failure, the same as an error.
                if (finishActivityData != null) {
                    model.getActivityData().setCheat(finishActivityData.isCheat());
                    // Setting the task-level activity id to a nonzero value marks the final step
                    // as done. finishActivity only calls the final endpoint while this id is 0.
                    model.setActivityId(model.getMetaData().getActivityId());
                    saveMetaData(model);
                    onUploadSuccess(model);
                } else {
                    onUploadFailed(model);
                }
            }
        });
    }

    /**
     * 上传上报数据到服务器中.
     *
     * @param task 一个task
     * @return 活动元数据
     */
    private Observable<BeeSportApiActivityMetaData> createActivity(BeeRunningActivitySerializeModel task) {

        // A null task, or no registered ApiClient, falls through to an empty observable. It
        // completes without emitting, so the following flatMap stages never run.
        if (task != null) {
            // 如果metadat不为空，那么直接从file读取就好了.
            if (task.getMetaData() != null && task.getMetaData().getActivityId() > 0L) {
                // Stored metadata with an activity id above 0 is emitted directly, with no network
                // call; an id of 0 or below means the activity is not created yet.
                return Observable.just(task.getMetaData());
            }
            // 正式执行请求
            BeeRunningCreateActivityParamModel paramModel = new BeeRunningCreateActivityParamModel();
            // The create request carries only the activity type, the indoor flag, the source and
            // the start time.
            paramModel.setType(task.getActivityData().getType().getType());
            paramModel.setIndoor(task.getActivityData().getIndoor());
            paramModel.setSource(task.getSource());
            paramModel.setStartTime(task.getActivityData().getStartTime());
            ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
            if (apiClient != null) {
                return apiClient.request(ApiEndpoints.runningSubmitEndpoint, paramModel);
            }
        }
        return Observable.empty();
    }

    /**
     * 上传轨迹数据.
     *
     * @param task 一个task
     * @return 轨迹的资源信息
     */
    private Observable<BeeApiResourceCredentialResultModel> uploadLocations(BeeRunningActivitySerializeModel task) {

        // The storage target (resource id, endpoint, bucket, object key) is taken from the track
        // section of the metadata returned by the create step.
        Observable<BeeApiResourceCredentialResultModel> resourceFunc = Observable.empty();
        if (task != null) {
            final BeeApiResourceCredentialResultModel resource = new BeeApiResourceCredentialResultModel();
            resource.setResourceId(task.getMetaData().getTrack().getResourceId());
            resource.setEndpoint(task.getMetaData().getTrack().getEndpoint());
            resource.setBucketName(task.getMetaData().getTrack().getBucketName());
            resource.setObjectKey(task.getMetaData().getTrack().getObjectKey());
            // 已经上传过轨迹，那么直接返回资源信息.
            if (task.getMetaData() != null && task.getLocationResId() > 0L) {
                resourceFunc = Observable.just(resource);
            } else {
                BeeRunningApiLocationCollection collection = task.getLocations();
                if (task.getLocationResId() == 0L) {
                    // Copies the activity id and the personal-result summary (start time,
                    // duration, distance and best, average and worst pace) into the collection
                    // before it is serialized, so the stored track carries them.
                    task.getLocations().setActivityId(task.getActivityData().getActivityId());
                    task.getLocations().setStartTime(task.getActivityData().getPersonalResult().getStartTime());
                    task.getLocations().setTimeSeconds(task.getActivityData().getPersonalResult().getTimeSeconds());
                    task.getLocations().setDistance(task.getActivityData().getPersonalResult().getDistance());
                    task.getLocations().setBestPace(task.getActivityData().getPersonalResult().getBestPace());
                    task.getLocations().setAveragePace(task.getActivityData().getPersonalResult().getAveragePace());
                    task.getLocations().setWorstPace(task.getActivityData().getPersonalResult().getWorstPace());
                    // The JSON is gzip-compressed before upload; a null collection is replaced by
                    // the JSON of an empty one.
                    resourceFunc = ResourceUploader.uploadToStorage(resource, GzipUtil.gzipCompress((collection == null) ? new BeeRunningApiLocationCollection().toJsonString() : collection.toJsonString()));
                } else {
                    resourceFunc = Observable.just(resource);
                }
            }
        }
        return resourceFunc;
    }

    /**
     * 上传分析数据.
     *
     * @param task 一个task
     * @return 分析数据的资源信息
     */
    private Observable<BeeApiResourceCredentialResultModel> uploadAnalysis(BeeRunningActivitySerializeModel task) {

        // Same structure as uploadLocations, but it targets the analysis section of the metadata.
        Observable<BeeApiResourceCredentialResultModel> resourceFunc = Observable.empty();
        if (task != null) {
            final BeeApiResourceCredentialResultModel resource = new BeeApiResourceCredentialResultModel();
            resource.setResourceId(task.getMetaData().getAnalysis().getResourceId());
            resource.setEndpoint(task.getMetaData().getAnalysis().getEndpoint());
            resource.setBucketName(task.getMetaData().getAnalysis().getBucketName());
            resource.setObjectKey(task.getMetaData().getAnalysis().getObjectKey());

            if (task.getMetaData() != null && task.getAnalysisResId() > 0) {
                resourceFunc = Observable.just(resource);
            } else if (task.getAnalysisResId() == 0) {
                BeeRunningApiActivityAnalyseData analysisData = task.getAnalyseData();
                // With no analysis data, an empty object is uploaded without an activity id or
                // track url. Existing data is first stamped with the activity id and the track CDN
                // url.
                if (analysisData == null) {
                    analysisData = new BeeRunningApiActivityAnalyseData();
                } else {
                    analysisData.setActivityId(task.getMetaData().getActivityId());
                    analysisData.setTrackUrl(task.getMetaData().getTrack().getCdnUrl());
                }
                resourceFunc = ResourceUploader.uploadToStorage(resource, GzipUtil.gzipCompress(analysisData.toJsonString()));
            } else {
                resourceFunc = Observable.just(resource);
            }
        }
        return resourceFunc;
    }

    /**
     * 上传最终数据,以下数据信息.
     *
     * @param task 一个task
     * @return 结束活动的结果
     */
    private Observable<BeeRunningApiFinishActivityData> finishActivity(BeeRunningActivitySerializeModel task) {

        if (task != null) {
            ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
            if (apiClient != null) {
                // The task activity id stays 0 until runUploadChain's onNext sets it after a
                // successful final request. A nonzero id means this step already ran, so a
                // placeholder result is emitted and the endpoint is not called again.
                if (task.getActivityId() == 0) {
                    BeeRunningFinalUploadingParamModel param = new BeeRunningFinalUploadingParamModel();
                    param.setActivityId(task.getActivityData().getActivityId());
                    param.setStartTime(task.getActivityData().getStartTime());
                    param.setFinishTime(task.getActivityData().getFinishTime());
                    // The resource ids come from the metadata sections, the same ones the two
                    // storage stages uploaded to.
                    param.setTrackResId(task.getMetaData().getTrack().getResourceId());
                    param.setAnalyseResId(task.getMetaData().getAnalysis().getResourceId());
                    param.setRoutePrivate(task.getActivityData().isRoutePrivate());
                    param.setRunComment(task.getRunComment());
                    param.setLogUrl(task.getLogUrl());
                    param.setAdjust(task.getActivityData().isAdjust());

                    // Start and finish coordinates come from the first and last track points. For
                    // example, with 120 points they are indexes 0 and 119; a single point gives
                    // the same start and finish. Null or empty points leave the coordinates unset.
                    if (task.getLocations().getPoints() != null && task.getLocations().getPoints().size() > 0) {
                        BeeRunningApiLocationPoint startLocation = task.getLocations().getPoints().get(0);
                        BeeRunningApiLocationPoint finalLocation = task.getLocations().getPoints().get(task.getLocations().getPoints().size() - 1);
                        if (startLocation != null) {
                            param.setStartLatitude(startLocation.getLatitude());
                            param.setStartLongitude(startLocation.getLongitude());
                        }
                        if (finalLocation != null) {
                            param.setFinishLatitude(finalLocation.getLatitude());
                            param.setFinishLongitude(finalLocation.getLongitude());
                        }
                    }

                    // The personal result fills the user indicator and the first entry of the
                    // section result fills the section indicator.
                    param.setUserIndicator(task.getActivityData().getPersonalResult());
                    // the runner's own kilometre sections, the only entry of the section result
                    param.setSectionIndicator(task.getActivityData().getSectionResult().get(0));
                    return apiClient.request(ApiEndpoints.runningFinalEndpoint, param);
                } else {
                    return Observable.just(new BeeRunningApiFinishActivityData());
                }
            }
        }
        return Observable.empty();
    }

    /**
     * The request runs on the io scheduler and its result reaches the given subscriber on the
     * Android main thread. The returned observable is always empty, so the outcome reaches the
     * caller only through the subscriber. A null payload or a missing ApiClient means the
     * subscriber is never called.
     */
    public Observable<BeeApiDeleteActivityModel> deleteRemoteActivity(Subscriber<BeeApiDeleteActivityModel> subscriber, BeeRunningApiDeleteActivityData activityData) {

        if (activityData != null) {
            ApiClient apiClient = ManagerBus.getManager(ApiClient.class);
            if (apiClient != null) {
                apiClient.request(ApiEndpoints.runningDeleteEndpoint, activityData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            }
        }
        return Observable.empty();
    }

    /**
     * 上传成功：清理文件，移除上传标记并发送成功事件
     *
     * @param task 一个task
     */
    private void onUploadSuccess(BeeRunningActivitySerializeModel task) {

        // Files are removed and the guard released before the event is posted, so listeners never
        // see the task still marked as uploading.
        cleanupTaskFiles(task);
        removeUploadGuard(task);
        BeeAppEventUploadTaskSuccess event = new BeeAppEventUploadTaskSuccess();
        event.setActivityId(task.getMetaData().getActivityId());
        event.setActivityTimeAsNameFormat(task.getActivityName());
        // Posted on the default greenrobot EventBus instance.
        de.greenrobot.event.EventBus.getDefault().post(event);
        Logger.error(this.getClass().getName(), "Uploading task success");
    }

    /***
     * 处理上传任务失败的情况.
     *
     * @param task 一个task
     */
    private void onUploadFailed(BeeRunningActivitySerializeModel task) {

        Logger.error(this.getClass().getName(), "Uploading task failed");
        // The event carries the activity name and the run impression from the run comment.
        BeeAppEventUploadTaskFailed event = new BeeAppEventUploadTaskFailed(task.getActivityName(), null);
        event.setThought(task.getRunComment().getRunImpression());
        de.greenrobot.event.EventBus.getDefault().post(event);
        removeUploadGuard(task);
    }

    /**
     * 删除所有的文件，如果删除失败，那么启动一个thread去删除文件
     *
     * @param task 一个task
     */
    private void cleanupTaskFiles(BeeRunningActivitySerializeModel task) {

        // Deletes the task's meta file. If the first delete fails, a single second attempt runs on
        // the io scheduler.
        final File file = new File(task.getTaskMetaFilePath());
        if (file.exists() && file.isFile()) {
            if (!file.delete()) {
                // Delete file failed.
                Observable.timer(100, TimeUnit.MILLISECONDS);
                Observable.create(new Observable.OnSubscribe<Void>() {

                    @Override
                    public void call(Subscriber<? super Void> subscriber) {

                        file.delete();
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).subscribe();
            }
        }
        // The files are moved by activity name and id whether or not the meta file was deleted.
        DirUtil.moveFiles(task.getActivityName(), task.getActivityData().getActivityId());
    }

    /**
     * 保存activity到磁盘中
     *
     * @param model 一个model
     */
    public String saveActivity(BeeRunningActivitySerializeModel model) {

        // saveActivity writes both the meta file and the activity file. saveMetaData writes only
        // the meta file and runs after each upload stage.
        model.syncActivityMetaData();// 同步内部文件
        model.syncActivityFile();// 同步上报文件
        return model.getActivityName();
    }

    // 保存metadata信息
    public void saveMetaData(BeeRunningActivitySerializeModel model) {

        model.syncActivityMetaData();// 同步内部文件.
    }

    // 清理那些元数据都被清掉的文件
    // 有元数据和activity目录都存在的文件都标记为正常文件
    // 有activity目录但是没有元数据的则标记为可删除文件
    // 找到所有可删除文件并删除所有文件
    public void cleanOrphanFiles() {

        // Deletes each entry of the upload directory that has no same-named file in the meta
        // directory. If the meta directory is missing, every entry except "Meta" goes. The contents
        // of a directory are deleted before the directory itself.
        String dir = DirUtil.getUploadDir();
        File uploadingDir = new File(dir);
        // 如果目录正常
        if (uploadingDir.exists() && uploadingDir.isDirectory()) {
            // 第一步获取所有的配置原数据文件
            String[] taskNames = null;
            // 获取目录
            String mDir = DirUtil.getMetaDir();
            File mMetaDir = new File(mDir);
            // 如果目录为正常
            if (mMetaDir.exists() && mMetaDir.isDirectory()) {
                taskNames = mMetaDir.list();
            }

            // 获取所有的task名称列表
            String[] existTaskNames = uploadingDir.list();
            // 收集正常的task名称列表
            if (null != existTaskNames && existTaskNames.length > 0) {
                // The meta names are wrapped in a list for contains lookups, which are linear. For
                // example, 3 upload entries checked against 50 meta names take up to 150
                // comparisons.
                List<String> nameList = taskNames != null ? Arrays.asList(taskNames) : new ArrayList<String>();
                for (String name : existTaskNames) {
                    // An entry named "Meta" in the upload directory is always kept, whatever the
                    // meta directory holds.
                    if (name.equals("Meta")) {
                        continue;
                    }
                    if (taskNames != null && nameList.contains(name)) {
                        // 正常文件
                        continue;
                    }
                    // 删除那些不正常的文件
                    String removeName = DirUtil.getUploadSubDir(name);
                    File removeDir = new File(removeName);
                    // 需要删除的文件
                    if (removeDir.exists()) {
                        // The directory is emptied first because File.delete cannot remove a
                        // non-empty directory.
                        deleteChildren(removeDir);
                        // The delete is retried once immediately if the first attempt returns
                        // false.
                        if (!removeDir.delete()) {
                            removeDir.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Recursive, depth-first: each child's descendants are deleted before the child itself, so
     * every directory is empty when its delete runs. The directory passed in is not deleted.
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteChildren(File dir) {

        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteChildren(child);
                child.delete();
            }
        }
    }

    // 获取所有的元数据文件
    public List<String> listActivityNames() {

        // Each entry of the meta directory is taken as an activity name. A missing directory gives
        // an empty list, and the order is whatever File.list returns, which is not specified.
        List<String> list = new ArrayList<>();
        String metaDirStr = DirUtil.getMetaDir();
        File metaDir = new File(metaDirStr);
        if (metaDir.exists() && metaDir.isDirectory()) {
            String[] metaFiles = metaDir.list();
            if (null != metaFiles && metaFiles.length > 0) {
                for (String name : metaFiles) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    // 列出一些月份的所有的元数据
    public List<String> listActivitiesByMonths(List<String> monthList) {

        // New formatter instances per call mean this method shares no formatter state with other
        // calls.
        DateFormat monthFormat = new SimpleDateFormat("yyyyMM");
        DateFormat nameFormat = new SimpleDateFormat("yyyy-MM-dd~HH:mm:ss");
        Date date = null;
        List<String> list = new ArrayList<>();
        List<String> activityNames = listActivityNames();
        if (activityNames != null) {
            for (String activityName : activityNames) {
                try {
                    // A name in the form year-month-day~hour:minute:second is reformatted as its
                    // six-digit year-month, then matched exactly against monthList entries.
                    // DateFormat.parse ignores text after the parsed prefix. Names that do not fit
                    // the pattern are logged and skipped.
                    date = nameFormat.parse(activityName);
                    String monthStr = monthFormat.format(date);
                    if (date != null && monthList.contains(monthStr)) {
                        list.add(activityName);
                    }
                } catch (ParseException e) {
                    Logger.errorWithThrowable(this.getClass().getName(), "parse date failed", e);
                }
            }
        }
        return list;
    }

    // 从存储的Data和activity KEY读取程序的元数据
    public BeeRunningActivitySerializeModel loadMetaFile(String activityName) {
        // 获取存储目录的FILE和activity目录
        if (StringUtil.isNotBlank(activityName)) {
            String metaDirStr = DirUtil.getMetaDir();
            // The path is formed by appending the name straight onto the meta directory string,
            // with no separator added.
            metaDirStr += activityName;
            try {
                FileInputStream input = new FileInputStream(metaDirStr);
                byte[] buf;
                try {
                    // The buffer is sized from available() and filled by one read call.
                    buf = new byte[input.available()];
                    input.read(buf);
                } finally {
                    input.close();
                }
                // Decoded with the platform default charset.
                String json = new String(buf);
                // 读取metadata文件
                return new Gson().fromJson(json, BeeRunningActivitySerializeModel.class);
            } catch (FileNotFoundException e) {
                Logger.errorWithThrowable(this.getClass().getName(), "meta file not found", e);
            } catch (IOException e) {
                Logger.errorWithThrowable(this.getClass().getName(), "read meta from meta directory failed", e);
            }
        }
        return null;
    }

    // 读取activity文件信息
    public BeeRunningApiActivityData readActivityData(String activityName) {

        FileInputStream input = null;
        try {
            if (activityName != null) {
                // 读取model文件
                String activityDirStr = DirUtil.getUploadSubDir(activityName);
                // activity数据文件的地址
                String dataStr = activityDirStr + "activity.data";
                // activity.data is read as plain JSON, while analysis.data and locations.data are
                // gzipped.
                File dataFile = new File(dataStr);
                // A missing or unreadable file returns null without logging; the finally block
                // still runs, with no stream to close.
                if (!dataFile.exists() || !dataFile.canRead()) {
                    return null;
                }
                input = new FileInputStream(dataFile);
                // 读取JSON字符串
                byte[] buf = new byte[input.available()];
                input.read(buf);
                String json = new String(buf);
                return new Gson().fromJson(json, BeeRunningApiActivityData.class);
            }
        } catch (Exception e) {
            // Any exception, including a JSON parse failure, is logged and the method returns
            // null.
            Logger.errorWithThrowable(this.getClass().getName(), "read activity from uploading directory failed", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.errorWithThrowable(this.getClass().getName(), "close inputstream failed", e);
                }
            }
        }
        return null;
    }

    // 读取分析文件信息
    public BeeRunningApiActivityAnalyseData readAnalysisData(String activityName) {

        FileInputStream input = null;
        try {
            if (activityName != null) {
                // 获取activity目录所在目录
                String activityDirStr = DirUtil.getUploadSubDir(activityName);
                // 元数据地址
                String dataStr = activityDirStr + "analysis.data";
                File dataFile = new File(dataStr);
                if (!dataFile.exists() || !dataFile.canRead()) {
                    input = null;
                } else {
                    input = new FileInputStream(dataFile);
                    // The file is gzip-decompressed before parsing, and an empty result gives
                    // null.
                    String json = GzipUtil.gzipDecompress(input);
                    if (StringUtil.isNotNullOrEmpty(json)) {
                        // Parsed with the shared Gson from GsonHelper, unlike the other readers,
                        // which each create a plain Gson.
                        return GsonHelper.getInstance().getGson().fromJson(json, BeeRunningApiActivityAnalyseData.class);
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(this.getClass().getName(), "read analysis file from uploading directory failed", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.errorWithThrowable(this.getClass().getName(), "close inputstream failed", e);
                }
            }
        }
        return null;
    }

    // 读取轨迹数据
    public BeeRunningApiLocationCollection readLocationData(String activityName) {

        FileInputStream input = null;
        try {
            if (activityName != null) {
                // 读取model文件
                String activityDirStr = DirUtil.getUploadSubDir(activityName);
                // locations.data holds gzipped JSON, the same format the track upload compresses.
                String dataStr = activityDirStr + "locations.data";
                File locationFile = new File(dataStr);
                if (!locationFile.exists() || !locationFile.canRead()) {
                    input = null;
                } else {
                    input = new FileInputStream(locationFile);
                    String json = GzipUtil.gzipDecompress(input);
                    if (StringUtil.isNotNullOrEmpty(json)) {
                        return new Gson().fromJson(json, BeeRunningApiLocationCollection.class);
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(this.getClass().getName(), "read track file from uploading directory failed", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.errorWithThrowable(this.getClass().getName(), "close inputstream failed", e);
                }
            }
        }
        return null;
    }

    // 读取一个跑步记录的所有文件信息
    public BeeRunningActivitySerializeModel loadActivity(String activityName) {

        //加载全部数据信息
        BeeRunningActivitySerializeModel model = this.loadMetaFile(activityName);
        // Only the meta file is required. The activity, track and analysis parts are each set even
        // when their reader returned null.
        if (model == null) {
            return null;
        }
        BeeRunningApiActivityData data = this.readActivityData(activityName);
        BeeRunningApiLocationCollection locationCollection = this.readLocationData(activityName);
        BeeRunningApiActivityAnalyseData analysisData = this.readAnalysisData(activityName);
        model.setActivityData(data);
        model.setAnalyseData(analysisData);
        model.setLocations(locationCollection);
        return model;
    }

    // 删除本地上的记录
    public void deleteLocalActivity(String activityName) {

        // Loads every part the same way loadActivity does, then removes the files through
        // cleanupTaskFiles, which needs the meta file path, activity name and activity id from
        // this model.
        BeeRunningActivitySerializeModel model = this.loadMetaFile(activityName);
        BeeRunningApiActivityData data = this.readActivityData(activityName);
        BeeRunningApiActivityAnalyseData analyseData = this.readAnalysisData(activityName);
        BeeRunningApiLocationCollection locationCollection = this.readLocationData(activityName);
        model.setMetaData(model.getMetaData());
        model.setActivityData(data);
        model.setAnalyseData(analyseData);
        model.setLocations(locationCollection);
        this.cleanupTaskFiles(model);
        BeeAppEventUserDeleteTask event = new BeeAppEventUserDeleteTask();
        // The event carries the task-level activity id, which runUploadChain sets only after a
        // successful final upload, together with the activity name.
        event.setActivityId(model.getActivityId());
        event.setActivityName(model.getActivityName());
        event.setSuccess(true);
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
