/*
 * Runs the editor screen where a user writes a short text post and attaches either up to nine
 * photos or a single video, optionally with a topic tag and, for expert users, a list of selected
 * items. Picks go through a permission check to the media picker, and the returned paths fill the
 * activity's photo list, which the inner PhotoAdapter shows as a three-column grid. The adapter
 * edits that same list when photos are dragged or removed. On submit the screen builds a draft
 * model, appends it to the user's cached draft list and hands it to the upload manager. It then
 * either navigates away at once or waits for a matching publish event, depending on the "sync"
 * extra.
 */
package org.privilio.beesport.feeds.view.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.R;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.model.measure.Measure;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.DateUtil;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.LocationUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.SnackbarHelper;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.UuidUtil;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.indicator.BeeHotTopicNumIndicator;
import org.privilio.beesport.base.view.ui.media.video.BeeVideoPlayerActivity;
import org.privilio.beesport.base.view.ui.photo.activity.BeePhotoPickerActivity;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.view.ui.photo.utils.PhotoImageLoader;
import org.privilio.beesport.base.view.ui.photo.utils.BeeMediaType;
import org.privilio.beesport.databinding.AddPhotoFeedItemLayoutBinding;
import org.privilio.beesport.databinding.RecyclePhotoItemImageBinding;
import org.privilio.beesport.feeds.constant.DraftStatus;
import org.privilio.beesport.feeds.constant.MediaType;
import org.privilio.beesport.feeds.action.PhotoFeedDraftPublisher;
import org.privilio.beesport.feeds.event.BeePublishPhotoFeedData;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftItemModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftMediaModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftWrapperModel;
import org.privilio.beesport.feeds.model.BeePublishFeedItemsModel;
import org.privilio.beesport.feeds.util.DragStateListener;
import org.privilio.beesport.feeds.util.FeedItemTouchCallback;
import org.privilio.beesport.feeds.util.TopicHighlighter;
import org.privilio.beesport.feeds.view.adapter.ItemChangeListener;
import org.privilio.beesport.found.view.activity.BeeTopicFeedsActivity;
import org.privilio.beesport.item.event.BeeSelectItemsChangeEvent;
import org.privilio.beesport.rnlib.ReactPageActivity;
import org.privilio.beesport.sport.util.BeeSportDataStore;

public class BeePhotoFeedPublishActivity extends PhotoFeedActivity {

    /**
     * Null until the first photo pick; once created, the same list object is handed to
     * PhotoAdapter, so reorders and removals in the grid change what buildDraftItem publishes.
     */
    private ArrayList<String> photoPaths;
    private ImageView addPhotoImageView, addVideoImageView, videoSnapImageView;
    private View videoLayout;

    /**
     * A non-blank value puts the screen in video mode, which blocks adding photos; it is cleared
     * only by the video delete button.
     */
    private String videoUrl;
    private String videoImageUrl;
    private long videoDuration;
    /**
     * Comes from the "deleteCache" extra of the video result and is copied into the draft only
     * when a video is attached.
     */
    private boolean needDeleteVideo;
    private RecyclerView photoRecyclerView;
    private PhotoAdapter photoAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Remembered across the permission request so openMediaPicker knows, after
     * onPermissionGranted, whether photos or a video were asked for.
     */
    private int pickType;
    /**
     * Stays null until the item bag is opened or a matching selection event arrives;
     * buildDraftItem treats null or empty items as no commodities.
     */
    private BeePublishFeedItemsModel feedItems;
    private String draftName;
    private String topic;
    private boolean fromTopicFeeds;
    private boolean syncPublish;
    private Activity lastResumedActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bee_photo_feed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The time string is both the draft name and the uuid that BeeSelectItemsChangeEvent must echo
        // back. Events carrying any other uuid are ignored.
        draftName = DateUtil.nowString();
        setupWindow();
        initViews();
    }

    private void setupWindow() {
        toolbarHelper.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_invisible));
    }

    private void initViews() {
        // This is read once at creation. openFeedsAfterPublish later uses it to close the page this
        // editor was opened from.
        if (lastResumedActivity == null) {
            lastResumedActivity = AppConfig.getBase().getLastResumedActivity();
        }
        toolbarHelper.setTitle("动态");
        toolbarHelper.setRightText("发布");
        // equalsIgnoreCase returns false for a missing extra, so an absent "source" or "sync"
        // means not from topic feeds and asynchronous publishing.
        fromTopicFeeds = "topicFeedList".equalsIgnoreCase(getIntent().getStringExtra("source"));
        syncPublish = "true".equalsIgnoreCase(getIntent().getStringExtra("sync"));
        topic = getIntent().getStringExtra("topic");
        // With no topic extra, formatTopic yields an empty string and insertTopic does nothing.
        insertTopic(formatTopic(topic));
        setupItemBag();
        setupPhotoList();
        setupAddPhotoButton();
        setupVideoPreview();
        setupAddVideoButton();
    }

    private void setupItemBag() {
        View view = findViewById(R.id.bee_item_bag_baseview);
        // Only expert users get the item bag; for others it stays at its layout default and has no
        // click handler.
        if (BeeUserManager.getCurrentUser().isExpert()) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Created lazily so getItems can be passed to the item picker page even before
                    // any selection was made.
                    if (feedItems == null) {
                        feedItems = new BeePublishFeedItemsModel();
                    }
                    Bundle bd = new Bundle();
                    bd.putString("pageName", "SelectItemsPage");
                    bd.putString("uuid", draftName);
                    bd.putSerializable("items", (Serializable) feedItems.getItems());
                    UrlDispatcher.open(PageRouter.Page.RNPAGE.getPath(), bd);
                }
            });
        }
    }

    /**
     * Applies an item selection coming back from the picker page: the event itself becomes
     * feedItems, and the bag icon and count badge are updated to match.
     */
    public void onEventMainThread(BeeSelectItemsChangeEvent event) {
        if (event == null) {
            return;
        }
        if (draftName.equals(event.getUuid())) {
            feedItems = event;
            int itemSize = 0;
            if (CollectionUtil.isNotEmpty(event.getItems())) {
                itemSize = event.getItems().size();
            }
            View view = findViewById(R.id.bee_item_bag_imageview);
            BeeHotTopicNumIndicator numIndicator = (BeeHotTopicNumIndicator) findViewById(R.id.bee_item_bag_num_indicator);
            // An empty or null item list shows the blank bag icon and hides the badge; otherwise
            // the badge shows the count, for example 3 for three items.
            if (itemSize == 0) {
                numIndicator.setVisibility(View.GONE);
                view.setBackgroundResource(R.mipmap.bee_icon_publish_feed_item_bag_blank);
            } else {
                view.setBackgroundResource(R.mipmap.bee_icon_publish_feed_item_bag);
                numIndicator.setVisibility(View.VISIBLE);
                numIndicator.updateNumber(itemSize, ColorUtil.getColorCompat(R.color.colorBoldText), ColorUtil.getColorCompat(R.color.colorBrandYellowColor), true);
            }
        }
    }

    private void setupPhotoList() {
        photoRecyclerView = (RecyclerView) findViewById(R.id.photo_feed_recyclerview);
        photoRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditViewFocus(v);
            }
        });
    }

    private void setupAddPhotoButton() {
        addPhotoImageView = (ImageView) findViewById(R.id.bee_photo_feed_add_photo_imageview);
        View addPhotoView = findViewById(R.id.bee_photo_feed_add_photo_baseview);
        addPhotoView.setVisibility(View.VISIBLE);
        addPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a video is attached the photo button does nothing at all, which keeps
                // photos and video mutually exclusive.
                if (!StringUtil.isNotBlank(videoUrl)) {
                    // Nine is the photo limit; the grid's add tile disappears at the same count.
                    if (photoPaths != null && photoPaths.size() >= 9) {
                        SnackbarHelper.makeWithText(v, "最多只可选择9张照片奥").setAction("我知道了").show();
                        return;
                    }
                    emojiBaseView.setVisibility(View.GONE);
                    pickMedia(BeeMediaType.MEDIA_PHOTO.getType());
                }
            }
        });
    }

    private void setupVideoPreview() {
        videoSnapImageView = (ImageView) findViewById(R.id.photo_feed_video_snap_imageview);
        videoLayout = findViewById(R.id.photo_feed_video_baseview);
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "视频预览");
                bundle.putString("videoUrl", videoUrl);
                ActivityTransitionHelper.startActivityPush(BeePhotoFeedPublishActivity.this, BeeVideoPlayerActivity.class, bundle, true);
            }
        });


        // Clearing the three video fields returns the screen to the empty state via
        // updateMediaButtons.
        View deleteBaseView = findViewById(R.id.photo_feed_video_delete_baseview);
        deleteBaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoUrl = null;
                videoImageUrl = null;
                videoDuration = 0;
                updateMediaButtons();
            }
        });
    }

    private void setupAddVideoButton() {
        addVideoImageView = (ImageView) findViewById(R.id.bee_photo_feed_add_video_imageview);
        View view = findViewById(R.id.bee_photo_feed_add_video_baseview);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A video can only be added when no photo and no video is present.
                if (CollectionUtil.isNotEmpty(photoPaths) || StringUtil.isNotBlank(videoUrl)) {
                    return;
                }
                emojiBaseView.setVisibility(View.GONE);
                pickMedia(BeeMediaType.MEDIA_VIDEO.getType());
            }
        });
    }

    private void insertTopic(String text) {
        // Inserts a styled topic at the cursor, but only if the whole text would stay within 140
        // characters: for example "#run#" (5 chars) fits into a 135-char text but is skipped for a
        // 136-char one.
        if (!StringUtil.isBlank(text)) {
            Editable editable = contentEditText.getText();
            int selectionIndex = contentEditText.getSelectionStart();
            if (contentEditText.getText().length() + text.length() <= 140) {
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new TextAppearanceSpan(this, R.style.BeeWriteFeedTopicBlueStyle),
                        0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.insert(selectionIndex, builder);
            }
        }
    }

    /**
     * Wraps the topic in hash marks, so "run" becomes "#run#"; a blank topic gives an empty
     * string.
     */
    private String formatTopic(String topic) {
        return StringUtil.isNotBlank(topic) ? String.format("#%s#", topic) : "";
    }

    /**
     * Stores the media type first; a code of 0 from requirePermissions opens the picker at once,
     * any other code leaves it to onPermissionGranted.
     */
    public void pickMedia(int type) {
        pickType = type;
        int code = requirePermissions(Permissions.PHOTO_PICKER);
        if (0 == code) {
            openMediaPicker();
        }
    }

    @Override
    protected void onPermissionGranted(List<String> permissions) {
        // Reuses the stored pickType, so the picker opens in the mode that was asked for before
        // the permission prompt.
        openMediaPicker();
    }

    @Override
    protected void onPermissionRefused(List<String> permissions) {
        AutoDismissDialog tipDialog = new AutoDismissDialog(BeePhotoFeedPublishActivity.this, R.mipmap.bee_common_dialog_alert_icon, "请授权读取图片和打开相机的权限!");
        if (!isFinishing()) {
            tipDialog.showDelayed(2000);
        }
    }

    /**
     * Photo picks use request code 2 with the camera offered, video picks code 3 without it; an
     * unknown pickType keeps code 0 and no pickType in the bundle.
     */
    private void openMediaPicker() {
        int requestCode = 0;
        Bundle bundle = new Bundle();
        if (pickType == BeeMediaType.MEDIA_PHOTO.getType()) {
            bundle.putBoolean("is_show_camera", true);
            bundle.putInt("pickType", BeeMediaType.MEDIA_PHOTO.getType());
            requestCode = 2;
        } else if (pickType == BeeMediaType.MEDIA_VIDEO.getType()) {
            bundle.putBoolean("is_show_camera", false);
            bundle.putInt("pickType", BeeMediaType.MEDIA_VIDEO.getType());
            requestCode = 3;
        }
        // The current photo list is passed along so the picker can see the existing selection; it
        // is null if nothing was picked yet.
        bundle.putStringArrayList("picker_result", photoPaths);
        ActivityTransitionHelper.startActivityForResultPresent(this, BeePhotoPickerActivity.class, bundle, requestCode, true);
    }

    @Override
    protected void onSubmitReady() {
        // The draft is built and cached before publishing, so it is stored even when no publisher
        // is registered and nothing else happens.
        BeePhotoFeedDraftItemModel itemModel = buildDraftItem(contentEditText.getText().toString());
        //先保存草稿
        saveDraft(itemModel);
        //发布
        final PhotoFeedDraftPublisher publisher = ManagerBus.getManager(PhotoFeedDraftPublisher.class);
        // With syncPublish the upload starts right away and the screen stays open until a
        // BeePublishPhotoFeedData event for this draft arrives.
        if (publisher != null) {
            if (syncPublish) {
                publisher.startUpload(itemModel);
            } else {
                // Otherwise the upload is started from a subscriber's onCompleted on the IO
                // stream, and the screen navigates away without waiting for the result.
                AppUtil.justOnIo().subscribe(new BeeEmptySubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        publisher.startUpload(itemModel);
                    }
                });
                openFeedsAfterPublish();
            }
        }
    }

    /**
     * Both branches open a feed page and then finish this editor. The topic feed URL carries the
     * topic name and type=HOT, and the personal feed URL asks for cached feeds.
     */
    private void openFeedsAfterPublish() {
        if (fromTopicFeeds) {
            // The page this editor was opened from is closed only when it is a topic feed list or
            // a React page, so the newly opened topic feed replaces it.
            if (lastResumedActivity != null && (lastResumedActivity instanceof BeeTopicFeedsActivity || lastResumedActivity instanceof ReactPageActivity)) {
                lastResumedActivity.finish();
            }
            UrlDispatcher.open(String.format("%s?name=%s&type=HOT", PageRouter.Page.TOPICFEEDS.getPath(), topic));
            finish();
        } else {
            UrlDispatcher.open(String.format("%s?haveCacheFeed=true", PageRouter.Page.MYFEEDS.getPath()));
            finish();
        }
    }

    public void onEventMainThread(BeePublishPhotoFeedData publishPhotoFeedData) {
        // Reacts only in synchronous mode and only to events whose draft name equals this screen's
        // draftName, so results for other drafts are ignored.
        if (syncPublish && publishPhotoFeedData != null && !StringUtil.isBlank(publishPhotoFeedData.getDraftName()) && publishPhotoFeedData.getDraftName().equals(draftName)) {
            if (publishPhotoFeedData.isSuccess()) {
                openFeedsAfterPublish();
            } else {
                // On failure the screen stays open, shows a short delayed alert unless finishing,
                // and unlocks input so the user can submit again.
                AutoDismissDialog tipDialog = new AutoDismissDialog(BeePhotoFeedPublishActivity.this, R.mipmap.bee_common_dialog_alert_icon, "动态发布失败,请稍后重试");
                if (!isFinishing()) {
                    tipDialog.showDelayed(1000);
                }
                unlockInput();
            }
        }
    }

    @Override
    protected void onContentLengthChanged(int length) {
        // Any text enables the publish action and shows the visible background; at zero only the
        // background is switched back.
        if (length > 0) {
            toolbarHelper.enableRightAction();
            toolbarHelper.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_visible));
        } else {
            toolbarHelper.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_invisible));
        }
    }

    /**
     * Builds a fresh draft on each call, with a new random unique key and the UPLOADING status.
     */
    private BeePhotoFeedDraftItemModel buildDraftItem(String content) {
        BeePhotoFeedDraftItemModel item = new BeePhotoFeedDraftItemModel();
        item.setUniqueKey(UuidUtil.randomAndroidId());
        item.setUserId(BeeUserManager.getCurrentUser().getUserId());
        item.setDraftName(draftName);
        item.setContent(content);
        item.setTopics(TopicHighlighter.extractTopics(content));
        if (feedItems != null && CollectionUtil.isNotEmpty(feedItems.getItems())) {
            item.setCommodities(feedItems.getItems());
        } else {
            item.setCommodities(null);
        }
        // When a location is known, latitude is taken from getLower and longitude from getUpper;
        // otherwise both stay unset.
        Measure location = LocationUtil.getLocation();
        if (location != null) {
            item.setLatitude(location.getLower());
            item.setLongitude(location.getUpper());
        }
        // The video wins when both its file and snapshot paths are set, and photos are added only
        // when there is no complete video, so a draft never mixes both.
        if (StringUtil.isNotBlank(videoUrl) && StringUtil.isNotBlank(videoImageUrl)) {
            BeePhotoFeedDraftMediaModel mediaModel = new BeePhotoFeedDraftMediaModel();
            mediaModel.setMediaType(MediaType.VIDEO.value());
            mediaModel.setLocalVideoUrl(videoUrl);
            mediaModel.setLocalImageUrl(videoImageUrl);
            mediaModel.setLength(videoDuration);
            item.getMedias().add(mediaModel);
            item.setNeedDeleteVideo(needDeleteVideo);
        } else if (CollectionUtil.isNotEmpty(photoPaths)) {
            for (String path : photoPaths) {
                BeePhotoFeedDraftMediaModel mediaModel = new BeePhotoFeedDraftMediaModel();
                mediaModel.setMediaType(MediaType.PICTURE.value());
                mediaModel.setLocalImageUrl(path);
                item.getMedias().add(mediaModel);
            }
        }
        item.setStatus(DraftStatus.UPLOADING.value());
        return item;
    }

    /**
     * Reads the user's draft list from the STATE cache, appends the new item and writes the whole
     * list back; a blank cache starts a new wrapper.
     */
    private void saveDraft(BeePhotoFeedDraftItemModel item) {
        String json = BeeSportDataStore.getCachedStringForUser(StorageDomain.STATE, item.getUserId(), "user_feed_draft_cache");
        BeePhotoFeedDraftWrapperModel wrapper;
        if (StringUtil.isBlank(json)) {
            wrapper = new BeePhotoFeedDraftWrapperModel();
        } else {
            wrapper = new Gson().fromJson(json, BeePhotoFeedDraftWrapperModel.class);
        }
        wrapper.getDrafts().add(item);
        BeeSportDataStore.putCacheForUser(StorageDomain.STATE, item.getUserId(), "user_feed_draft_cache", wrapper, 0);
    }

    @Override
    protected void onPhotoPicked(Intent data) {
        super.onPhotoPicked(data);
        // The picker's "picker_result" list is appended to the existing photos, and focus is then
        // set with a null view.
        addPhotos(data.getStringArrayListExtra("picker_result"));
        setEditViewFocus(null);
    }

    @Override
    protected void onTopicPicked(Intent data) {
        super.onTopicPicked(data);
        // Takes the video result: file path, snapshot path and duration, with 0 when the duration
        // extra is missing, then loads the snapshot into the preview.
        needDeleteVideo = data.getBooleanExtra("deleteCache", false);
        videoUrl = data.getStringExtra("videoUrl");
        videoImageUrl = data.getStringExtra("videoImg");
        videoDuration = data.getLongExtra("duration", 0);
        Picasso.with(this).load(new File(videoImageUrl)).into(videoSnapImageView);
        updateMediaButtons();
    }

    /**
     * Appends picked paths and keeps the grid in step, creating the layout manager, adapter and
     * drag helper only on the first non-empty pick.
     */
    private void addPhotos(ArrayList<String> paths) {
        if (CollectionUtil.isEmpty(paths)) {
            // Nothing new picked: the photos already chosen, if any, stay shown.
            updateMediaButtons();
        } else {
            if (photoPaths == null) {
                photoPaths = new ArrayList<>();
            }
            photoPaths.addAll(paths);
            if (layoutManager == null) {
                layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                photoRecyclerView.setLayoutManager(layoutManager);
            }
            if (photoAdapter == null) {
                photoAdapter = new PhotoAdapter(photoPaths);
                photoRecyclerView.setAdapter(photoAdapter);
                // The touch helper lets the user drag photos into a new order and reports moves
                // back to the adapter.
                FeedItemTouchCallback callback = new FeedItemTouchCallback(photoAdapter);
                ItemTouchHelper helper = new ItemTouchHelper(callback);
                helper.attachToRecyclerView(photoRecyclerView);
            } else {
                // Reaching nine photos drops the add tile from getItemCount, so a removal is
                // announced before the inserted range.
                if (photoPaths.size() == 9) {
                    photoAdapter.notifyItemRemoved(photoAdapter.getItemCount() - 1);
                }
                // The new rows start where the old list ended: with 2 photos before and 3 picked,
                // 5 in all, rows 2 to 4 are inserted.
                photoAdapter.notifyItemRangeInserted(photoPaths.size() - paths.size(), paths.size());
            }
            updateMediaButtons();
        }
    }

    /**
     * Derives the screen state from the data: photos first, then video, then neither. Each case
     * sets both add buttons' look and shows the photo grid, the video preview or neither.
     */
    private void updateMediaButtons() {
        if (CollectionUtil.isNotEmpty(photoPaths)) {
            // With photos the video button looks disabled but the photo button stays active, since
            // more photos can be added up to the limit.
            addVideoImageView.setBackgroundResource(R.drawable.bee_photo_feed_video_icon_disabled);
            addPhotoImageView.setBackgroundResource(R.drawable.bee_photo_feed_photo_background);
            photoRecyclerView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        } else if (StringUtil.isNotNullOrEmpty(videoUrl)) {
            addVideoImageView.setBackgroundResource(R.drawable.bee_photo_feed_video_icon_disabled);
            addPhotoImageView.setBackgroundResource(R.drawable.bee_photo_feed_img_icon_disabled);
            photoRecyclerView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            addVideoImageView.setBackgroundResource(R.drawable.bee_photo_feed_video_background);
            addPhotoImageView.setBackgroundResource(R.drawable.bee_photo_feed_photo_background);
            photoRecyclerView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar navigation both ask for confirmation; only the confirm button
        // leaves the screen.
        CommonDialog dialog = new CommonDialog(this, "确定退出本次编辑?");
        dialog.setConfirm("确定", new DismissClickListener(dialog) {
            @Override
            public void onConfirm() {
                super.onConfirm();
                exitWithoutConfirm();
            }
        });
        dialog.show();
    }

    /**
     * Calls the superclass back handling directly, bypassing the dialog in this class's
     * onBackPressed.
     */
    private void exitWithoutConfirm() {
        super.onBackPressed();
    }

    @Override
    protected void onNavigationClick() {
        onBackPressed();
    }

    /**
     * Shows the photo paths as a grid with an extra add tile at the end while there are between
     * one and eight photos. View type 1 is a photo and type 0 is the add tile.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemChangeListener {

        /**
         * The activity's photoPaths list itself, so changes made here are the ones published.
         */
        private List<String> photos;

        PhotoAdapter(List<String> photos) {
            this.photos = photos;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 inflates a photo cell and keeps its binding in the holder; any other type
            // inflates the add tile.
            if (viewType == 1) {
                RecyclePhotoItemImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(BeePhotoFeedPublishActivity.this), R.layout
                        .recycle_photo_item_image, parent, false);
                PhotoViewHolder photoViewHolder = new PhotoViewHolder(binding.getRoot());
                photoViewHolder.a(binding);
                return photoViewHolder;
            } else {
                AddPhotoFeedItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(BeePhotoFeedPublishActivity.this), R.layout
                        .add_photo_feed_item_layout, parent, false);
                return new AddPhotoViewHolder(binding.getRoot());
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position <= photos.size()) {
                // Cells are a third of the shorter screen side after subtracting twice 10dp and
                // twice 5dp: with a 1080px side where those come to 30px and 15px, 1080 - 60 - 30
                // = 990 gives 330px squares.
                int size = Math.min(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight()) - ScreenUtil.dpToPx(10f) * 2 - ScreenUtil.dpToPx(5f) * 2;
                int itemSize = size / 3;
                if (holder instanceof PhotoViewHolder) {
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                    String path = photos.get(position);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
                    photoViewHolder.photoImageView.setLayoutParams(layoutParams);
                    photoViewHolder.photoMask.setLayoutParams(layoutParams);
                    PhotoImageLoader.getInstance().load(path, photoViewHolder.photoImageView, itemSize, itemSize);
                } else if (holder instanceof AddPhotoViewHolder) {
                    AddPhotoViewHolder addPhotoViewHolder = (AddPhotoViewHolder) holder;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                    addPhotoViewHolder.addIconLayout.setLayoutParams(layoutParams);
                }

            }
        }

        @Override
        public int getItemViewType(int position) {
            // With 1 to 9 photos the position just past the last photo is the add tile; with 9
            // that position is never reached because getItemCount leaves it out.
            if (photos.size() > 0 && photos.size() <= 9) {
                return position == photos.size() ? 0 : 1;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount() {
            // For example 3 photos give 4 rows, the last being the add tile; 9 photos give 9 rows,
            // and 0 photos give an empty grid.
            return photos.size() > 0 && photos.size() < 9 ? photos.size() + 1 : photos.size();
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            // A drag that starts on the add tile, whose position equals the list size, is ignored.
            if (!(fromPosition < photos.size())) {
                return;
            }
            // Removing then inserting moves the path to its new index, so the list order and the
            // grid order stay the same.
            photos.add(toPosition, photos.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRemoved(int position) {
            // The removal is applied to the shared list first, so the activity sees it at once.
            photos.remove(position);
            notifyItemRemoved(position);
            // The add tile comes back when nine photos become eight.
            if (photos.size() == 8) {
                notifyItemInserted(8);
            }
        }

        /**
         * Holds one photo cell: its image, the drag mask and the remove mark.
         */
        class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragStateListener {

            ImageView photoImageView;
            View photoMask, removeMask;
            RecyclePhotoItemImageBinding binding;

            // registers the method bodies below
            static {
                fixHelper.fixfunc(new int[]{3851, 3852, 3853, 3854});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            PhotoViewHolder(View itemView) {
                super(itemView);
                photoImageView = (ImageView) itemView.findViewById(R.id.photo_feed_imageView);
                removeMask = itemView.findViewById(R.id.remove_photo_mask);
                photoMask = itemView.findViewById(R.id.photo_mask);
                // The image and the remove mark share this click handler, but onClick acts only on
                // the remove mark.
                photoImageView.setOnClickListener(this);
                removeMask.setOnClickListener(this);
            }

            public void a(RecyclePhotoItemImageBinding binding) {
                this.binding = binding;
            }

            /** The photo being dragged shows the mask. */
            @Override
            public void onDragStarted(RecyclerView.ViewHolder holder) {
                photoMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDragEnded(RecyclerView.ViewHolder holder) {
                photoMask.setVisibility(View.GONE);
            }

            @Override
            /**
             * The mark on a photo takes it out of the feed.
             */
            public void onClick(View v) {
                // NO_POSITION is skipped, since a cell that is being detached has no valid row to
                // remove.
                if (v == removeMask && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemRemoved(getAdapterPosition());
                    // Refreshing the buttons hides the grid and re-enables the video button once
                    // the last photo is removed.
                    updateMediaButtons();
                }
            }
        }

        class AddPhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            LinearLayout addIconLayout;

            // registers the method body below
            static {
                fixHelper.fixfunc(new int[]{3928, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            /**
             * The tile exists only while there are one to eight photos, so its click cannot push
             * the count past nine in a single step.
             */
            AddPhotoViewHolder(View itemView) {
                super(itemView);
                addIconLayout = (LinearLayout) itemView.findViewById(R.id.photo_feed_add_icon);
                addIconLayout.setOnClickListener(this);
            }

            @Override
            /**
             * The add tile picks more photos.
             */
            public void onClick(View v) {
                pickMedia(BeeMediaType.MEDIA_PHOTO.getType());
            }
        }
    }

}
