/*
 * Keeps a user's photo and video feed drafts in a per-user JSON cache and publishes them. The
 * steps run in a fixed order: compress each local image, upload the images, upload any videos,
 * then call the feed API. Each step starts the next from its upload or publish callback. The
 * draft's status in the cache and the in-memory uploadingDrafts map track progress. Every failure
 * or success ends in finishDraft, which updates both and posts a BeePublishPhotoFeedData event on
 * the default EventBus.
 */
package org.privilio.beesport.feeds.action;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.upload.BeeResourceType;
import org.privilio.beesport.base.manager.upload.FileSuffix;
import org.privilio.beesport.base.manager.upload.ResourceUploader;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.FileUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.image.CompressedImage;
import org.privilio.beesport.base.util.image.ImageCompressor;
import org.privilio.beesport.feeds.constant.DraftStatus;
import org.privilio.beesport.feeds.constant.MediaType;
import org.privilio.beesport.feeds.event.BeePublishPhotoFeedData;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftItemModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftMediaModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftWrapperModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedItemModel;
import org.privilio.beesport.feeds.model.FeedPublishFlag;
import org.privilio.beesport.feeds.util.PhotoFeedPublishMapper;
import org.privilio.beesport.sport.util.BeeSportDataStore;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhotoFeedDraftPublisher {

    /**
     * Progress by draft name. true means an upload is running, and false means the last attempt
     * failed. A name is removed only on a successful publish, so a name that is absent was never
     * started here or has been published.
     */
    private Map<String, Boolean> uploadingDrafts = new HashMap<>();
    /**
     * Compressed JPEG bytes, keyed by each media's local image path, filled by startUpload and
     * taken out by uploadImages.
     */
    private Map<String, ByteArrayOutputStream> imageStreams = new HashMap<>();

    /**
     * Parses the cached wrapper with Gson and returns null when there is no cache or no drafts.
     * This read also prunes drafts whose media can no longer be uploaded and writes the pruned
     * list back, so every caller of loadDrafts may change storage.
     */
    public BeePhotoFeedDraftWrapperModel loadDrafts(long userId) {
        BeePhotoFeedDraftWrapperModel draftWrapperModel = new Gson().fromJson(BeeSportDataStore.getCachedStringForUser(StorageDomain.STATE, userId, "user_feed_draft_cache"), BeePhotoFeedDraftWrapperModel.class);
        if (draftWrapperModel == null || CollectionUtil.isEmpty(draftWrapperModel.getDrafts())) {
            return null;
        }
        else {
            List<BeePhotoFeedDraftItemModel> draftItemModels = draftWrapperModel.getDrafts();
            if (!CollectionUtil.isEmpty(draftItemModels)) {
                // drafts whose media is neither uploaded nor available locally are dropped
                List<String> removeDraftIds = new ArrayList<>();
                for (BeePhotoFeedDraftItemModel item : draftItemModels) {
                    if (!CollectionUtil.isEmpty(item.getMedias())) {
                        for (BeePhotoFeedDraftMediaModel mediaModel : item.getMedias()) {
                            // A picture is kept while it has either a remote image URL or an
                            // existing local image file. One missing picture drops the whole
                            // draft, and the break stops checking the rest of its media.
                            if (MediaType.PICTURE.value() == mediaModel.getMediaType()) {
                                if (!StringUtil.isNotBlank(mediaModel.getRemoteImageUrl()) && !FileUtil.fileExists(mediaModel.getLocalImageUrl())) {
                                    removeDraftIds.add(item.getDraftName());
                                    break;
                                }
                            } else if (MediaType.VIDEO.value() == mediaModel.getMediaType()) {
                                // A video is dropped only when the remote side is incomplete and
                                // the local side is incomplete too. For example, a remote image
                                // URL without a remote video URL, together with a missing local
                                // video file, drops the draft. Both remote URLs being set keeps it
                                // even if the local files are gone.
                                if ((!StringUtil.isNotBlank(mediaModel.getRemoteImageUrl()) || !StringUtil.isNotBlank(mediaModel.getRemoteVideoUrl()))
                                        &&
                                        (!FileUtil.fileExists(mediaModel.getLocalImageUrl()) || !FileUtil.fileExists(mediaModel.getLocalVideoUrl()))) {
                                    removeDraftIds.add(item.getDraftName());
                                    break;
                                }

                            }
                        }
                    }
                }
                // Removal goes through the stored cache and the drafts handed back alike.
                removeDrafts(userId, removeDraftIds);
                for (String draftName : removeDraftIds) {
                    draftWrapperModel.removeFromModel(draftName);
                }
                // Returning null rather than an empty wrapper keeps the contract of the early
                // return above, so callers only need a null check.
                if (CollectionUtil.isEmpty(draftWrapperModel.getDrafts())) {
                    draftWrapperModel = null;
                }

            }
        }
        return draftWrapperModel;
    }

    /**
     * Removes one draft from the stored cache and clears the cache key when no drafts are left. It
     * then hands the removed draft, which may be null if the name was not found, to
     * deleteLocalVideos.
     */
    private void removeDraft(long userId, String draftName) {
        if (StringUtil.isBlank(draftName)) return;
        String rawCache = BeeSportDataStore.getCachedStringForUser(StorageDomain.STATE, userId, "user_feed_draft_cache");
        if (StringUtil.isBlank(rawCache)) return;
        BeePhotoFeedDraftWrapperModel draftWrapperModel = new Gson().fromJson(rawCache, BeePhotoFeedDraftWrapperModel.class);
        if (draftWrapperModel != null) {
            BeePhotoFeedDraftItemModel draft = draftWrapperModel.removeFromModel(draftName);
            if (CollectionUtil.isEmpty(draftWrapperModel.getDrafts())) {
                BeeSportDataStore.removeCacheForUser(StorageDomain.STATE, userId, "user_feed_draft_cache");
            } else {
                BeeSportDataStore.putCacheForUser(StorageDomain.STATE, userId, "user_feed_draft_cache", draftWrapperModel, 0);
            }
            deleteLocalVideos(draft);
        }
    }

    /**
     * Batch form used while pruning in loadDrafts. Unlike removeDraft, it re-reads the cache once
     * for all names and never deletes local video files.
     */
    private void removeDrafts(long userId, List<String> draftIds) {
        if (CollectionUtil.isEmpty(draftIds)) return;
        String rawCache = BeeSportDataStore.getCachedStringForUser(StorageDomain.STATE, userId, "user_feed_draft_cache");
        if (StringUtil.isBlank(rawCache)) return;
        BeePhotoFeedDraftWrapperModel draftWrapperModel = new Gson().fromJson(rawCache, BeePhotoFeedDraftWrapperModel.class);
        if (draftWrapperModel != null) {
            for (String draftName : draftIds) {
                draftWrapperModel.removeFromModel(draftName);
            }
            if (CollectionUtil.isEmpty(draftWrapperModel.getDrafts())) {
                BeeSportDataStore.removeCacheForUser(StorageDomain.STATE, userId, "user_feed_draft_cache");
            } else {
                BeeSportDataStore.putCacheForUser(StorageDomain.STATE, userId, "user_feed_draft_cache", draftWrapperModel, 0);
            }
        }
    }

    /**
     * start uploading media file for specific draft
     * if no media file, direct publish a new feed
     * @param userId the user id
     * @param draftId the draft id
     */
    public void markUploading(long userId, String draftId) {
        if (StringUtil.isBlank(draftId)) return;
        // loadDrafts also prunes, so a draft that has become unusable is never marked or uploaded.
        BeePhotoFeedDraftWrapperModel draftWrapperModel = loadDrafts(userId);
        if (draftWrapperModel == null) return;
        BeePhotoFeedDraftItemModel feedDraft = null;
        // The loop does not break, so if two drafts share a name, the last one wins. updateStatus
        // matches drafts the same way.
        for (BeePhotoFeedDraftItemModel draft : draftWrapperModel.getDrafts()) {
            if (draftId.equals(draft.getDraftName())) {
                feedDraft = draft;
            }
        }
        if (feedDraft != null) {
            feedDraft.setStatus(DraftStatus.UPLOADING.value());
            // The whole wrapper is saved with the UPLOADING status before the upload begins, so
            // the stored status shows the attempt even while the upload is still running.
            BeeSportDataStore.putCacheForUser(StorageDomain.STATE, userId, "user_feed_draft_cache", draftWrapperModel, 0);
            startUpload(feedDraft);
        }
    }

    /**
     * A draft with blank content and no media is neither marked nor uploaded. A draft without
     * media is published at once.
     */
    public void startUpload(final BeePhotoFeedDraftItemModel draft) {
        // Upload state is recorded before any media work, so getUploadingDrafts reports the draft
        // as uploading from here on.
        if (StringUtil.isBlank(draft.getContent()) && CollectionUtil.isEmpty(draft.getMedias())) return;
        uploadingDrafts.put(draft.getDraftName(), true);
        if (CollectionUtil.isEmpty(draft.getMedias())) {
            publishDraft(draft);
        } else {
            for (final BeePhotoFeedDraftMediaModel mediaModel : draft.getMedias()) {
                // Every media's local image is compressed, including video media, whose image is
                // uploaded alongside the video. A missing file is skipped and leaves no stream, so
                // uploadImages can only use a remote URL that is already stored for it.
                File file = new File(mediaModel.getLocalImageUrl());
                if (file.exists()) {
                    CompressedImage compressedImage = ImageCompressor.getInstance().setFile(file).compress();
                    // The width and height come from the compressed image and replace any stored
                    // size. They are what PhotoFeedPublishMapper later sees.
                    mediaModel.setWidth(compressedImage.getWidth());
                    mediaModel.setHeight(compressedImage.getHeight());
                    imageStreams.put(mediaModel.getLocalImageUrl(), compressedImage.getStream());
                }
            }
            uploadImages(draft);
        }
    }

    /**
     * Uploads each media's image, or reuses its existing remote URL, and collects the URLs in one
     * list shared by all callbacks. finishFlag is also shared, so only the first image upload
     * error fails the draft.
     */
    private void uploadImages(final BeePhotoFeedDraftItemModel draft) {
        final List<String> uploadedOriginalPhotos = new ArrayList<>();
        final FeedPublishFlag finishFlag = new FeedPublishFlag();
        for (final BeePhotoFeedDraftMediaModel draftMediaModel : draft.getMedias()) {
            // The stream is taken out of the map before the break check, so a media's bytes leave
            // imageStreams even on the pass that stops the loop.
            ByteArrayOutputStream byteArrayOutputStream = imageStreams.remove(draftMediaModel.getLocalImageUrl());
            // Once an earlier upload has failed and finished the draft, no further uploads are
            // started for it.
            if (finishFlag.enabled) break;
            if (StringUtil.isNotBlank(draftMediaModel.getRemoteImageUrl())) {
                // Media that already have a remote image URL count at once. For example, with 3
                // media where 1 was uploaded in an earlier attempt, the list reaches 1 here, and
                // two uploads bring it to 3.
                onImageUploaded(draft, draftMediaModel, uploadedOriginalPhotos, draftMediaModel.getRemoteImageUrl());
                continue;
            }
            if (byteArrayOutputStream != null) {
                ResourceUploader.upload(BeeResourceType.Feed, FileSuffix.JPG, byteArrayOutputStream.toByteArray())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // This check makes the error handling run once. Without it,
                                // several failing images would each reset the status and post a
                                // failure event.
                                if (!finishFlag.enabled) {
                                    finishFlag.enabled = true;
                                    finishDraft(draft.getUserId(), draft.getDraftName(), false);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                onUploaded((BeeApiResourceCredentialResultModel)o);
                            }

                            private void onUploaded(BeeApiResourceCredentialResultModel result) {
                                Logger.error("upload_dev", "videoSnapUril:" + result.getCdnUrl());
                                onImageUploaded(draft, draftMediaModel, uploadedOriginalPhotos, result.getCdnUrl());
                            }
                        });
            }
        }
    }

    /**
     * Records the URL on the media and in the shared list. The list size is compared to the media
     * count, not to the number of uploads, so URLs that were reused and URLs that were freshly
     * uploaded add up toward the same total.
     */
    private void onImageUploaded(final BeePhotoFeedDraftItemModel draft, BeePhotoFeedDraftMediaModel draftMediaModel, List<String> uploadedOriginalPhotos, String url) {
        uploadedOriginalPhotos.add(url);
        draftMediaModel.setRemoteImageUrl(url);
        // Once every image URL is in, uploadVideos uploads any videos and then publishes.
        if (uploadedOriginalPhotos.size() == draft.getMedias().size()) {
            uploadVideos(draft);
        }
    }

    /**
     * True when every video media has a remote video URL. Pictures never make it false, and a
     * draft with no videos always passes.
     */
    private boolean allVideosUploaded(BeePhotoFeedDraftItemModel draft) {
        for (BeePhotoFeedDraftMediaModel mediaModel : draft.getMedias()) {
            if (mediaModel.isVideo() && StringUtil.isBlank(mediaModel.getRemoteVideoUrl())) return false;
        }
        return true;
    }

    /**
     * Uploads every video that has no remote URL and publishes once all videos have a remote URL.
     */
    private void uploadVideos(final BeePhotoFeedDraftItemModel draft) {
        for (final BeePhotoFeedDraftMediaModel draftMediaModel : draft.getMedias()) {
            if (draftMediaModel.isVideo()) {
                if (StringUtil.isBlank(draftMediaModel.getRemoteVideoUrl())) {
                    // The whole local video file is read into memory before the upload is started.
                    byte[] videoBytes = FileUtil.readFileBytes(draftMediaModel.getLocalVideoUrl());
                    ResourceUploader.upload(BeeResourceType.FeedVideo, FileSuffix.MP4, videoBytes)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Unlike the image step, there is no shared flag here, so each
                                    // failing video calls finishDraft and posts its own failure
                                    // event.
                                    finishDraft(draft.getUserId(), draft.getDraftName(), false);
                                }

                                @Override
                                public void onNext(Object o) {
                                    onUploaded((BeeApiResourceCredentialResultModel)o);
                                }

                                private void onUploaded(BeeApiResourceCredentialResultModel result) {
                                    Logger.error("upload_dev", "videoUril:" + result.getCdnUrl());
                                    draftMediaModel.setRemoteVideoUrl(result.getCdnUrl());
                                    // Each successful callback checks all videos again, so the
                                    // draft is published by whichever upload fills in the last
                                    // missing URL.
                                    if (allVideosUploaded(draft)) {
                                        publishDraft(draft);
                                    }
                                }
                            });
                }
            }
        }
        // Covers drafts that started no video upload, either because they have no videos or
        // because every video already has a remote URL, so they publish straight away.
        if (allVideosUploaded(draft)) {
            publishDraft(draft);
        }
    }

    private void publishDraft(final BeePhotoFeedDraftItemModel draft) {
        // The publish parameters are built from the draft's current media, which by now have their
        // remote URLs and compressed sizes. The same object later supplies the images reported in
        // the success event.
        final BeeApiFeedPublishParamModel publishParam = PhotoFeedPublishMapper.toPublishParam(draft);
        // The API call runs one second after the timer fires, through flatMap. An error from the
        // timer, the manager or the API reaches onError and fails the draft.
        Observable
                .timer(1L, TimeUnit.SECONDS)
                .flatMap(new Func1<Object, Observable<BeeApiFeedItemResultModel>>() {
                    @Override
                    public Observable<BeeApiFeedItemResultModel> call(Object o) {
                        FeedApi manger = ManagerBus.getManager(FeedApi.class);
                        // ManagerBus may have no FeedApi registered. In that case null is returned
                        // in place of an observable.
                        return manger == null ? null : manger.publishFeed(publishParam);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        finishDraft(draft.getUserId(), draft.getDraftName(), false);
                    }

                    @Override
                    public void onNext(Object o) {
                        onPublished((BeeApiFeedItemResultModel)o);
                    }

                    private void onPublished(BeeApiFeedItemResultModel result) {
                        // On success, the event carries the new feed id and the image list from
                        // the publish parameters, so listeners can show the feed without fetching
                        // it again.
                        finishDraft(draft.getUserId(), draft.getDraftName(), true, result.getFeedId(), publishParam.getImages());
                    }
                });
    }

    /**
     * Video files are deleted only when the draft asks for it through isNeedDeleteVideo. The
     * deletion runs in the completion callback of AppUtil.justOnIo's observable rather than in the
     * caller, and pictures are never deleted here.
     */
    private void deleteLocalVideos(final BeePhotoFeedDraftItemModel draft) {
        if (draft == null || CollectionUtil.isEmpty(draft.getMedias())) return;
        AppUtil.justOnIo().subscribe(new BeeEmptySubscriber<Object>() {
            @Override
            public void onCompleted() {
                for (BeePhotoFeedDraftMediaModel mediaModel : draft.getMedias()) {
                    if (mediaModel.isVideo()) {
                        if (draft.isNeedDeleteVideo()) {
                            FileUtil.deleteFileByPath(mediaModel.getLocalVideoUrl());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the status of one named draft and saves the whole wrapper. Because the drafts are
     * loaded through loadDrafts, calling this can also prune unusable drafts from the cache.
     */
    private void updateStatus(long userId, String draftId, int status) {
        if (StringUtil.isBlank(draftId)) return;
        BeePhotoFeedDraftWrapperModel draftWrapperModel = loadDrafts(userId);
        if (draftWrapperModel == null) return;
        BeePhotoFeedDraftItemModel feedDraft = null;
        for (BeePhotoFeedDraftItemModel draft : draftWrapperModel.getDrafts()) {
            if (draftId.equals(draft.getDraftName())) {
                feedDraft = draft;
            }
        }
        if (feedDraft != null) {
            feedDraft.setStatus(status);
            BeeSportDataStore.putCacheForUser(StorageDomain.STATE, userId, "user_feed_draft_cache", draftWrapperModel, 0);
        }
    }

    /**
     * The failure shortcut: feed id 0 and no images, values that the failure branch of the full
     * overload never reads.
     */
    private void finishDraft(long userId, String draftId, boolean success) {
        finishDraft(userId, draftId, success, 0, null);
    }

    private void finishDraft(long userId, String draftId, boolean success, long feedId, List <BeePhotoFeedItemModel> feedImages) {
        if (success) {
            // On success the draft leaves both the map and the cache. removeDraft may also delete
            // its local videos, so a published draft cannot be retried.
            if (CollectionUtil.isMapNotEmpty(uploadingDrafts)) {
                uploadingDrafts.remove(draftId);
            }
            removeDraft(userId, draftId);
            de.greenrobot.event.EventBus.getDefault().post(new BeePublishPhotoFeedData(draftId, feedId, feedImages,true));
        } else {
            // On failure the draft stays in the cache with status NORMAL so it can be started
            // again, and the map keeps false to record the failed attempt.
            uploadingDrafts.put(draftId, false);
            updateStatus(userId, draftId, DraftStatus.NORMAL.value());
            de.greenrobot.event.EventBus.getDefault().post(new BeePublishPhotoFeedData(draftId,  false));
        }
    }

    /**
     * Returns the live map rather than a copy, so a caller sees later changes and any change it
     * makes affects this publisher.
     */
    public Map<String, Boolean> getUploadingDrafts() {
        return uploadingDrafts;
    }

    /**
     * Sets every stored draft to NORMAL and saves them in a single write. uploadingDrafts is left
     * unchanged.
     */
    public void resetStatuses(long userId) {
        BeePhotoFeedDraftWrapperModel draftWrapperModel = loadDrafts(userId);
        if (draftWrapperModel == null || CollectionUtil.isEmpty(draftWrapperModel.getDrafts())) return;
        for (BeePhotoFeedDraftItemModel draft : draftWrapperModel.getDrafts()) {
            draft.setStatus(DraftStatus.NORMAL.value());
        }
        BeeSportDataStore.putCacheForUser(StorageDomain.STATE, userId, "user_feed_draft_cache", draftWrapperModel, 0);
    }
}
