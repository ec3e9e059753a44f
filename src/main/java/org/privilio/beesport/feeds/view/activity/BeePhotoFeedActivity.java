/*
 * Builds the screen for writing and publishing a feed post, which is either text with up to nine
 * photos or, when the launching intent carries a non-empty "activityId" extra, a shared sport
 * record drawn on a route map fragment. Taps on the toolbar buttons and the photo grid open the
 * photo picker, the topic picker and an emoji panel, and their results come back through
 * onActivityResult into the EditText and the selectedPaths list. The grid adapter works on that
 * same list. Publishing saves a draft to BeeSportDataStore and hands the post to
 * FeedPublishManager. Sport shares go through the map fragment instead. EventBus callbacks named
 * onEventMainThread drive the publish button, the map fragment set-up and the end of an upload,
 * and a Handler toggles the progress bar from UploadState messages.
 */
package org.privilio.beesport.feeds.view.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.MaxLengthWatcher;
import org.privilio.beesport.R;
import org.privilio.beesport.databinding.AddPhotoFeedItemLayoutBinding;
import org.privilio.beesport.databinding.RecyclePhotoItemImageBinding;
import org.privilio.beesport.base.event.BeeAppEventUploadTaskFailed;
import org.privilio.beesport.base.event.BeeAppEventUploadTaskSuccess;
import org.privilio.beesport.base.event.ShareSportEvent;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.LocationUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.fragment.BaseFragment;
import org.privilio.beesport.base.view.ui.photo.activity.BeePhotoPickerActivity;
import org.privilio.beesport.base.view.ui.photo.activity.BeePhotoPreviewActivity;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.view.ui.photo.utils.PhotoImageLoader;
import org.privilio.beesport.feeds.event.BeeEventFeedContextChangedData;
import org.privilio.beesport.feeds.manager.FeedPublishManager;
import org.privilio.beesport.feeds.model.BeeApiFeedPublishParamModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedCacheModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedItemModel;
import org.privilio.beesport.feeds.util.EmotionParser;
import org.privilio.beesport.feeds.util.EmojiTextHelper;
import org.privilio.beesport.feeds.util.TopicHighlighter;
import org.privilio.beesport.feeds.util.DragStateListener;
import org.privilio.beesport.feeds.util.FeedItemTouchCallback;
import org.privilio.beesport.feeds.util.FeedPraiseHelper;
import org.privilio.beesport.feeds.view.adapter.TitledPagerAdapter;
import org.privilio.beesport.feeds.view.adapter.ItemChangeListener;
import org.privilio.beesport.found.view.activity.BeeTopicFeedsActivity;
import org.privilio.beesport.rnlib.ReactPageActivity;
import org.privilio.beesport.sport.util.BeeSportDataStore;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.sport.constant.SportConstants;
import org.privilio.beesport.sport.constant.ActivityType;
import org.privilio.beesport.sport.view.ui.FrameLayout4SaveSport;
import org.privilio.beesport.sport.viewmodel.BeePaceModel;

/**
 * Activity that edits one post. sportMode, fixed in onCreate, picks between the photo flow and the
 * sport-share flow for the whole lifetime of the screen.
 */
public class BeePhotoFeedActivity extends BaseActivity {

    /**
     * The grid, its adapter and its layout manager stay null until showPhotos first gets a
     * non-empty pick, and are created there only once.
     */
    RecyclerView photoRecyclerView;
    PhotoAdapter photoAdapter;
    RecyclerView.LayoutManager layoutManager;
    private EditText thoughtEdit;
    private LinearLayout emojiControl;
    public TabLayout emojiTabLayout;
    public ViewPager emojiPager;
    /**
     * Set by shareSport once the map fragment is found, so that onPause no longer saves the typed
     * text as a leftover thought.
     */
    public boolean submitted;
    private TextView wordCountView;
    /**
     * Becomes true in startUpload. While it is set, taps on photo tiles and the add tile are
     * ignored.
     */
    private boolean uploading;
    private CheckBox shareCheckBox;
    /**
     * Defaults to false. The share toggle in initSportMode flips it, and shareSport passes it to
     * the fragment as the "routePrivate" extra.
     */
    private boolean routePrivate;
    private View progressBar;
    /**
     * Turns UploadState ordinals into progress bar changes. It is created in onCreate before any
     * call that can send to it.
     */
    private Handler uploadHandler;
    private FrameLayout4SaveSport sportMapFrame;
    private ImageView emojiToggleIcon;
    /**
     * Photo file paths in display order. The list stays null until the first non-empty pick. After
     * that, PhotoAdapter holds this same list object, so removing or moving an item through either
     * one changes both.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Set to the current time in milliseconds by each cacheFeedDraft call. It becomes the id of
     * both the cached draft and the published post.
     */
    private long feedId;
    private String topic;
    /**
     * Read once in onCreate. Its lower bound is stored as latitude and its upper bound as
     * longitude in the draft.
     */
    private org.privilio.beesport.base.model.measure.Measure location;
    /**
     * True when the "source" extra equals "topicFeedList", ignoring case. It decides where publish
     * navigates afterwards.
     */
    private boolean fromTopicList;
    /**
     * Captured in onStart, and only while it is still null, so it keeps the first activity seen
     * and is not replaced later.
     */
    private Activity parentActivity;
    /**
     * Guards the SizeEvent handler so the map fragment is added at most once.
     */
    private boolean saveSportAdded;
    /**
     * True only when the intent's "activityId" extra is non-empty.
     */
    private boolean sportMode;

    /**
     * Fills the list fields that have no initializer of their own. Field initializers such as
     * emojiHandler run before this body.
     */
    public BeePhotoFeedActivity() {
        this.photoItems = new ArrayList<>();
        this.emotions = new ArrayList<>();
        this.emojiMaps = new ArrayList<>();
        this.pendingIndexes = new ArrayList<>();
    }

    /**
     * Supplies the layout that BaseActivity inflates as the content view.
     */
    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_bee_photo_feed;
    }

    /**
     * Sends the state's ordinal as the message code. UPLOAD_DONE is 0 and UPLOAD_START is 1, which
     * matches what the handler compares against.
     */
    private void sendUploadMessage(UploadState uploadState) {
        Message message = new Message();
        message.what = uploadState.ordinal();
        this.uploadHandler.sendMessage(message);
    }

    /**
     * The Handler made with no arguments binds to the looper of the thread calling onCreate, which
     * is the main thread, so progressBar is only touched there. It reads progressBar at handling
     * time, so it is fine that the field is assigned later in onCreate.
     */
    private void initUploadHandler() {
        this.uploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UploadState.UPLOAD_DONE.ordinal()) {
                    progressBar.setVisibility(View.GONE);
                } else if (msg.what == UploadState.UPLOAD_START.ordinal()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * The order matters here. initViews must run before initSportMode and loadEmotions, because
     * both use thoughtEdit. The sport or photo decision must come before the title bar set-up,
     * which depends on sportMode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitleBar();

        this.initUploadHandler();

        this.initViews();

        Intent intent = getIntent();
        // A missing intent or an empty "activityId" leaves sportMode false, which gives the plain
        // photo flow.
        if (intent != null && StringUtil.isNotNullOrEmpty(intent.getStringExtra("activityId"))) {
            sportMode = true;
        }
        if (sportMode) {
            this.initSportMode();
        } else {
            // In photo mode the editor takes focus at once. The keyboard is requested from a
            // java.util.Timer thread 400 ms later rather than straight away.
            this.thoughtEdit.setFocusable(true);
            this.thoughtEdit.setFocusableInTouchMode(true);
            this.thoughtEdit.requestFocus();
            //强制显示键盘
            new java.util.Timer().schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) thoughtEdit.getContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(thoughtEdit, 0);
                }
            }, 400);
        }

        // The text color is set twice in a row. The white set just after this line is the one that
        // stays until a content event changes it.
        titleBar.setRightTextColor(getResources().getColor(R.color.colorBoldText));
        // Publishing starts disabled, save in sport mode, where a share needs no text. A
        // content-changed event with a nonzero length enables it.
        titleBar.setRightButtonEnabled(sportMode);
        titleBar.setRightTextColor(getResources().getColor(R.color.colorWhite));
        if (sportMode) {
            titleBar.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_visible));
        } else {
            titleBar.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_invisible));
        }

        // Found after initUploadHandler. Any UploadState message handled before this assignment
        // would find progressBar still null.
        progressBar = findViewById(R.id.bee_photo_feed_progressbar);

        // Loads the emoji definitions and builds the emoji tabs. If this fails, emojiTabLayout
        // stays null.
        loadEmotions();

        // The location is read once here. onDestroy stops LocationUtil.
        location = LocationUtil.getLocation();
    }

    /**
     * Records the activity that was last resumed before this one. publish may finish it when
     * returning to a topic list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.parentActivity == null) {
            this.parentActivity = AppConfig.getBase().getLastResumedActivity();
        }
    }

    /**
     * Hides the emoji panel, shows the keyboard on the editor and switches the toggle icon to its
     * keyboard look. The view argument is not read, so callers pass null or the clicked view.
     */
    public void setEditViewFocus(View view) {
        if (this.emojiControl.getVisibility() == View.VISIBLE) {
            this.emojiControl.setVisibility(View.GONE);
        }
        thoughtEdit.setCursorVisible(true);
        thoughtEdit.setFocusable(true);

        showKeyboard();
        emojiToggleIcon.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_background));
    }

    /**
     * Opens the picker only when checkPermissions returns 0, under request code 1. It passes the
     * current paths as "picker_result" and lets the picker show the camera.
     */
    public void openPhotoPicker() {
        if (checkPermissions(Permissions.PHOTO) == 0) {
            Intent intent = new Intent(BeePhotoFeedActivity.this, BeePhotoPickerActivity.class);

            intent.putExtra("is_show_camera", true);
            intent.putStringArrayListExtra("picker_result", this.selectedPaths);

            startActivityForResult(intent, 1);
        }
    }

    /**
     * The topic picker is also gated on the photo permission check and uses request code 2. The
     * input flag goes out as the "input" extra and is read back in onActivityResult.
     */
    public void openTopicSelect(boolean input) {
        if (checkPermissions(Permissions.PHOTO) == 0) {
            Intent intent = new Intent(BeePhotoFeedActivity.this, BeeSelectFeedTopicActivity.class);

            intent.putStringArrayListExtra("picker_result", this.selectedPaths);
            intent.putExtra("input", input);

            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onPhotoPermissionGranted(List<String> granted) {
        if (CollectionUtil.isEmpty(granted)) {
        }
    }

    /**
     * Shows the permission alert for 2 seconds, unless the activity is already finishing.
     */
    @Override
    protected void showPermissionDenied(List<String> denied) {
        org.privilio.beesport.base.view.ui.dialog.AlertToast toast = new org.privilio.beesport.base.view.ui.dialog.AlertToast(BeePhotoFeedActivity.this,
                R.mipmap.bee_common_dialog_alert_icon, "请授权示例应用读取图片和打开相机的权限!");
        if (!this.isFinishing()) toast.showFor(2000);
    }

    /**
     * In sport mode this delegates to shareSport. Otherwise empty text only shows a toast and
     * returns, so nothing is cached or sent.
     */
    @Override
    protected void publish() {
        if (sportMode) {
            this.shareSport();
        } else {
            // The text is captured before replaceEmojiCodes edits the field. The published content
            // is therefore the text as it was before that replacement, while cacheFeedDraft reads
            // the field after it.
            final String content = thoughtEdit.getText().toString();
            if (StringUtil.isNullOrEmpty(content)) {
                Toast.makeText(this.getApplicationContext(), "请填写分享内容!", Toast.LENGTH_SHORT).show();
                return;
            }
            this.startUpload();
            EmojiTextHelper.replaceEmojiCodes(thoughtEdit);
            // Must run before the publish calls below, because it sets feedId. That way the
            // published model and the cached draft share the same id.
            this.cacheFeedDraft();

            // With no photos, the post is published right away. selectedPaths may still be null
            // here.
            if (CollectionUtil.isEmpty(selectedPaths)) {
                FeedPublishManager.getInstance().publish(new BeeApiFeedPublishParamModel(feedId, this.selectedPaths, content));
            } else {
                // With photos, publishing waits until the observable from AppUtil.justOnIo
                // completes. By then this screen may already have finished below.
                AppUtil.justOnIo().subscribe(new BeeEmptySubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        FeedPublishManager.getInstance().publish(new BeeApiFeedPublishParamModel(feedId, selectedPaths, content));
                    }
                });
            }


            // Navigation happens right after publishing starts, without waiting for the upload
            // result.
            if (fromTopicList) {
                if (this.parentActivity != null && (this.parentActivity instanceof BeeTopicFeedsActivity || this.parentActivity instanceof ReactPageActivity)) {
                    this.parentActivity.finish();
                }
                // For example, the topic "run" opens the TOPICFEEDS path followed by
                // "?name=run&type=HOT".
                UrlDispatcher.open(String.format("%s?name=%s&type=HOT", PageRouter.Page.TOPICFEEDS.getPath(), this.topic));
                this.finish();
            } else {
                UrlDispatcher.open(String.format("%s?haveCacheFeed=true", PageRouter.Page.MYFEEDS.getPath()));
                this.finish();
            }
        }
    }

    /**
     * A positive content length enables the publish button and colors it. A length of zero only
     * recolors the button and does not disable it, so the button's enabled state is left as it
     * was.
     */
    public void onEventMainThread(BeeEventFeedContextChangedData event) {
        if (event.getContentLength() > 0) {
            titleBar.enableRightButton();
            titleBar.setRightTextColor(getResources().getColor(R.color.colorCommonBlackText));
            titleBar.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_visible));
        } else {
            titleBar.setRightTextColor(getResources().getColor(R.color.colorWhite));
            titleBar.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_invisible));
        }

        // In sport mode the visible background is forced whatever the length, matching the button
        // being enabled from the start.
        if (sportMode) {
            titleBar.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_visible));
        }

        // Typing "#" opens the topic picker with input=true, and the result is passed to
        // FeedPraiseHelper.simulateBackspace before insertion.
        if ("#".equals(event.getLastInput())) {
            this.openTopicSelect(true);
        }
    }

    /**
     * Appends a publish model to the JSON draft list stored under STATE/"bee_photo_feed". Each
     * call adds one more entry instead of replacing the stored one.
     */
    public void cacheFeedDraft() {
        if (CollectionUtil.isNotEmpty(this.selectedPaths)) {
            // Only paths whose file still exists become photo items. They are added to the
            // photoItems field, which is not cleared first, so a second call would add them again.
            for (String path : this.selectedPaths) {
                File feedImage = new File(path);
                if (feedImage.exists()) {
                    BeePhotoFeedItemModel model = new BeePhotoFeedItemModel();
                    model.setPath(path);
                    model.setPhotoName(feedImage.getName());
                    this.photoItems.add(model);
                }
            }
        }

        BeeApiFeedPublishParamModel feedPublish = new BeeApiFeedPublishParamModel();
        // The millisecond timestamp becomes the draft id that publish then sends. Two calls in the
        // same millisecond would produce the same id.
        this.feedId = Calendar.getInstance().getTimeInMillis();
        feedPublish.setFeedModelId(this.feedId);
        if (this.location != null) {
            feedPublish.setLatitude(this.location.getLower());
            feedPublish.setLongitude(this.location.getUpper());
        }
        feedPublish.setPrivacy(false);
        feedPublish.setTopic(this.topic);
        feedPublish.setContent(thoughtEdit.getText().toString());
        if (CollectionUtil.isNotEmpty(this.photoItems)) {
            feedPublish.getImages().addAll(this.photoItems);
        }
        // An empty or missing cached string starts a new cache model. Otherwise the stored JSON is
        // parsed with Gson and extended.
        String draftJson = BeeSportDataStore.getCachedString(StorageDomain.STATE, "bee_photo_feed");
        Gson gson = new Gson();
        BeePhotoFeedCacheModel draft;
        if (StringUtil.isNullOrEmpty(draftJson)) {
            draft = new BeePhotoFeedCacheModel();
        } else {
            draft = gson.fromJson(draftJson, BeePhotoFeedCacheModel.class);
        }
        draft.getDataModelList().add(feedPublish);

        // Writes the whole list back under the same key, so every earlier draft is kept.
        BeeSportDataStore.putCache(StorageDomain.STATE, "bee_photo_feed", draft, 0);
    }

    /**
     * Sends the title bar's back action through the same exit confirmation as the hardware back
     * key.
     */
    @Override
    protected void handleBack() {
        this.confirmExit();
    }

    /**
     * Returning to this screen always starts with the emoji panel hidden. The null check covers a
     * resume before the panel has been looked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (emojiControl != null) {
            if (emojiControl.getVisibility() == View.VISIBLE) {
                emojiControl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the location updates started elsewhere, paired with the single read in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtil.stopLocation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Finds the editor and the toolbar buttons and wires their listeners. It also inserts the
     * intent's topic, formatted as "#topic#", at the cursor.
     */
    private void initViews() {
        titleBar.setTitle("动态");
        titleBar.setRightText("发布");

        thoughtEdit = (EditText) findViewById(R.id.bee_photo_feed_thought);

        this.topic = getIntent().getStringExtra("topic");

        this.wordCountView = (TextView) findViewById(R.id.bee_photo_feed_word_num);
        // The word limit of 140 is shared by the watcher, the topic checks and the emoji panel.
        MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher(thoughtEdit, wordCountView, BeePhotoFeedActivity.this, maxWordCount);
        thoughtEdit.addTextChangedListener(maxLengthWatcher.textWatcher);
        thoughtEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                return MaxLengthWatcher.handleKey(view, keyCode, keyEvent);
            }
        });
        fromTopicList = "topicFeedList".equalsIgnoreCase(getIntent().getStringExtra("source"));

        // When the intent has no topic, formatTopic returns "" and insertTopic does nothing.
        this.insertTopic(this.formatTopic(this.topic));

        thoughtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thoughtEdit.setCursorVisible(true);
                emojiControl.setVisibility(View.GONE);
                if (null != photoRecyclerView) {
                }
            }
        });

        LinearLayout photoBtn = (LinearLayout) findViewById(R.id.bee_photo_feed_add_photo);
        LinearLayout topicBtn = (LinearLayout) findViewById(R.id.bee_photo_feed_add_topic_btn);

        photoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiControl.setVisibility(View.GONE);
                // With nine photos already chosen, a toast takes the place of the picker. A null
                // list counts as zero photos.
                if (selectedPaths != null && selectedPaths.size() >= maxPhotos) {
                    Toast.makeText(BeePhotoFeedActivity.this, "最多可选择" + maxPhotos + "张照片", Toast.LENGTH_SHORT).show();
                } else {
                    openPhotoPicker();
                }
            }
        });

        topicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiControl.setVisibility(View.GONE);
                // The topic picker opens only while the text is shorter than 140 characters. At
                // exactly 140 characters the tap does nothing.
                if (thoughtEdit.getText().length() < 140) {
                    openTopicSelect(false);
                }
            }
        });

        LinearLayout emjiBtn = (LinearLayout) findViewById(R.id.bee_photo_feed_add_emjin_btn);
        emojiControl = (LinearLayout) findViewById(R.id.emoji_control);
        // Delegates to toggleEmojiPanel, which first hides the keyboard.
        emjiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiPanel();
            }
        });

        LinearLayout photoClose = (LinearLayout) findViewById(R.id.bee_photo_feed_close);
        emojiToggleIcon = (ImageView) findViewById(R.id.bee_close_emoji_icon);
        // The emoji/keyboard toggle. When the panel is hidden, the on-screen position of
        // emojiTabLayout decides the action. A gap of more than 130 px from the screen bottom
        // hides the keyboard. Otherwise the keyboard is shown. When the panel is visible, both the
        // panel and the keyboard are hidden.
        photoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiControl.getVisibility() == View.GONE) {
                    int[] location = new int[2];
                    emojiTabLayout.getLocationOnScreen(location);
                    int y = location[1];
                    if (DisplayUtil.getScreenHeight() - y > 130) {
                        emojiToggleIcon.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));
                        hideKeyboard();
                    } else {
                        showKeyboard();
                        if (emojiControl.getVisibility() == View.VISIBLE) {
                            emojiControl.setVisibility(View.GONE);
                        } else {
                            emojiToggleIcon.setBackground(getResources()
                                    .getDrawable(R.drawable.bee_photo_feed_keyboard_background));
                        }
                    }
                } else {
                    // The panel is visible here, so everything is closed and the icon goes back to
                    // its "open" look.
                    hideKeyboard();
                    emojiToggleIcon.setBackground(getResources()
                            .getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));
                    emojiControl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Inserts the topic as a span styled with BeeWriteFeedTopicBlueStyle at the cursor, and only
     * if the total stays within 140 characters. For example, 136 characters plus the 5-character
     * "#run#" makes 141, so nothing is inserted.
     */
    private void insertTopic(String topic) {
        if (topic.length() > 0) {
            Editable editable = this.thoughtEdit.getText();
            int curPos = this.thoughtEdit.getSelectionStart();
            if (this.thoughtEdit.getText().length() + topic.length() <= 140) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(topic);
                spannableStringBuilder.setSpan(new TextAppearanceSpan(BeePhotoFeedActivity.this, R.style.BeeWriteFeedTopicBlueStyle),
                        0, topic.length(), Spanned.SPAN_POINT_MARK);
                editable.insert(curPos, spannableStringBuilder);
            }
        }
    }

    /**
     * Hides the soft keyboard using the editor's window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(thoughtEdit.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the editor.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(thoughtEdit, 0);
    }

    /**
     * Hides the keyboard, then checks where the emoji tabs sit. If they are more than 100 px above
     * the screen bottom, the toggle is handed to emojiHandler 200 ms later. Otherwise the panel is
     * flipped right away. Any exception, including a null emojiTabLayout, is caught and printed.
     */
    public void toggleEmojiPanel() {
        hideKeyboard();
        try {
            int[] location = new int[2];
            emojiTabLayout.getLocationOnScreen(location);
            int y = location[1];
            if (DisplayUtil.getScreenHeight() - y > 100) {
                emojiHandler.sendMessageDelayed(Message.obtain(), 200);
            } else if (emojiControl.getVisibility() == View.GONE) {
                emojiControl.setVisibility(View.VISIBLE);
                emojiToggleIcon.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_background));
            } else {
                emojiControl.setVisibility(View.GONE);
                emojiToggleIcon.setBackground(getResources()
                        .getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Results with null data are ignored completely, so a cancelled pick that returns no intent
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            try {
                // Blocks the calling thread, here the main thread, for 100 ms before handling the
                // result.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Photo results are applied only with RESULT_OK. Topic results under code 2 are
            // applied whatever the result code is.
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> mResults = data.getStringArrayListExtra("picker_result");
                    this.showPhotos(mResults);
                    setEditViewFocus(null);
                }
            } else if (requestCode == 2) {
                String topic = data.getStringExtra("topic");
                Boolean inputView = data.getBooleanExtra("input", false);

                if (StringUtil.isNotNullOrEmpty(topic)) {
                    // When the picker was opened by typing "#", that character is deleted before
                    // the topic text goes in.
                    if (inputView) {
                        FeedPraiseHelper.simulateBackspace(this.thoughtEdit);
                    }
                    if (topic.length() > 0) {
                        Editable editable = this.thoughtEdit.getText();
                        int curPos = this.thoughtEdit.getSelectionStart();
                        // The topic is inserted as plain text with no span. For example, 135
                        // characters plus an 8-character topic is 143, which is over 140. The
                        // method then returns early and also skips the icon reset below.
                        if (this.thoughtEdit.getText().length() + topic.length() > 140) {
                            return;
                        }
                        editable.insert(curPos, topic);
                    }
                }
            }
            // Every non-null result ends with the toggle icon in its "open" look.
            emojiToggleIcon.setBackground(getResources()
                    .getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));
        }
    }

    /**
     * Appends the picked paths to selectedPaths and creates the grid on first use. Later picks
     * only notify the existing adapter.
     */
    private void showPhotos(ArrayList<String> selectResults) {
        // An empty result hides the grid only when no paths are held.
        if (CollectionUtil.isEmpty(selectResults)) {
            if (photoRecyclerView != null && CollectionUtil.isEmpty(selectedPaths)) {
                photoRecyclerView.setVisibility(View.GONE);
            }
        } else {
            if (selectedPaths == null) {
                selectedPaths = new ArrayList<>();
            }
            // Picked paths are appended, not replaced, so they follow any paths already held.
            selectedPaths.addAll(selectResults);

            if (photoRecyclerView == null) {
                photoRecyclerView = (RecyclerView) findViewById(R.id.recycler_photo_feed);
                photoRecyclerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setEditViewFocus(view);
                    }
                });
            }

            if (layoutManager == null) {
                layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                photoRecyclerView.setLayoutManager(layoutManager);
            }

            if (photoAdapter == null) {
                photoAdapter = new PhotoAdapter(selectedPaths);
                photoRecyclerView.setAdapter(photoAdapter);

                // Attaches drag handling through FeedItemTouchCallback, which reports back through
                // the adapter's ItemChangeListener methods.
                FeedItemTouchCallback touchHelperCallback = new FeedItemTouchCallback(photoAdapter);
                ItemTouchHelper helper = new ItemTouchHelper(touchHelperCallback);
                helper.attachToRecyclerView(photoRecyclerView);
            } else {
                // Reaching nine photos drops the add tile, so that tile is notified as removed
                // before the insertions.
                if (selectedPaths.size() == maxPhotos) {
                    photoAdapter.notifyItemRemoved(photoAdapter.getItemCount() - 1);
                }
                // The new items are announced where they were appended. For example, 4 paths plus
                // 2 picked makes 6, so 2 items are inserted starting at position 4.
                photoAdapter.notifyItemRangeInserted(selectedPaths.size() - selectResults.size(), selectResults.size());
            }
            photoRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A landscape configuration is rewritten to portrait before being passed to the
        // superclass.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {    // 横屏
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(newConfig);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The hardware back key goes through confirmExit instead of closing straight away.
     */
    @Override
    public void onBackPressed() {
        this.confirmExit();
    }

    /**
     * Sport mode exits without asking. The photo flow first shows a confirmation dialog, and only
     * its positive button exits.
     */
    private void confirmExit() {
        if (sportMode) {
            this.exitActivity();
        } else {
            org.privilio.beesport.base.view.ui.dialog.MessageDialog dialog = new org.privilio.beesport.base.view.ui.dialog.MessageDialog(BeePhotoFeedActivity.this, "确定退出本次编辑?");
            dialog.setPositiveButton("确定", new org.privilio.beesport.base.view.ui.dialog.ButtonCallback(dialog) {
                @Override
                public void onClick() {
                    super.onClick();
                    exitActivity();
                }
            });
            dialog.show();
        }
    }

    /**
     * Calls the superclass onBackPressed directly. Calling this class's override would go back
     * into confirmExit and show the dialog again.
     */
    private void exitActivity() {
        super.onBackPressed();
    }

    /**
     * Shows the progress bar, greys out and disables the publish button, locks the editor and sets
     * uploading. Only the upload-failed handler re-enables the button.
     */
    private void startUpload() {
        this.sendUploadMessage(UploadState.UPLOAD_START);
        titleBar.setRightTextColor(ColorUtil.getColor(R.color.colorSimpleWhiteText));
        titleBar.disableRightButton();
        this.thoughtEdit.setFocusable(false);
        this.thoughtEdit.setFocusableInTouchMode(false);
        this.uploading = true;
    }

    /**
     * Draft photo items built by cacheFeedDraft. They keep growing across calls.
     */
    List<BeePhotoFeedItemModel> photoItems;

    /**
     * Parsed emoji definitions, each a map with "name" and "path" keys. They are replaced by
     * loadEmotions and passed to the emoji panel.
     */
    public List<Map<String, String>> emotions;
    /**
     * Upper limit on selected photos, used by the add button, the grid tile count and the
     * notifications.
     */
    private final int maxPhotos = 9;
    public List<Map<String, String>> emojiMaps;
    public List<Integer> pendingIndexes;
    /**
     * Character limit shared by the length watcher, the topic insertion checks and the emoji
     * panel.
     */
    private final int maxWordCount = 140;
    /**
     * Parses "emotion.txt" from the assets into the emotions list. It then rebuilds the "emotion"
     * SharedPreferences from scratch and builds the emoji tabs.
     */
    public void loadEmotions() {
        AssetManager am = getAssets();
        try {
            org.privilio.beesport.feeds.util.EmotionParser xmlPullParseUtil = new org.privilio.beesport.feeds.util.EmotionParser();
            InputStream is = am.open("emotion.txt");
            emotions = xmlPullParseUtil.parseEmotionConfig(is);
            is.close();

            SharedPreferences preferences = getSharedPreferences("emotion", Context.MODE_PRIVATE);
            // Clearing first means only the entries from the current file remain afterwards.
            preferences.edit().clear().commit();
            SharedPreferences.Editor editor = preferences.edit();
            for (int i = 0; i < emotions.size(); i++) {
                Map<String, String> item = emotions.get(i);
                // Each emoji name is mapped to its "path" value parsed as an int. A non-numeric
                // value throws, and the catch below then skips initEmojiTabs.
                editor.putInt(item.get("name"), Integer.parseInt(item.get("path")));
            }
            editor.commit();

            this.initEmojiTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, "run" becomes "#run#". A null or empty topic gives "".
     */
    private String formatTopic(String topic) {
        return StringUtil.isNotNullOrEmpty(topic) ? String.format("#%s#", topic) : "";
    }

    // Waits until the soft keyboard has closed before toggling the emoji panel
    private Handler emojiHandler = new Handler() {
        // Checks again every 200 ms while the emoji tabs are more than 200 px above the screen
        // bottom. Once they are within that range, it flips the panel's visibility and icon once.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int[] location = new int[2];
            emojiTabLayout.getLocationOnScreen(location);
            int y = location[1];
            if (DisplayUtil.getScreenHeight() - y > 200) {
                emojiHandler.sendMessageDelayed(Message.obtain(), 200);
            } else if (emojiControl.getVisibility() == View.GONE) {
                emojiControl.setVisibility(View.VISIBLE);
                emojiToggleIcon.setBackground(getResources()
                        .getDrawable(R.drawable.bee_photo_feed_keyboard_background));
            } else {
                emojiControl.setVisibility(View.GONE);
                emojiToggleIcon.setBackground(getResources()
                        .getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));
            }
        }
    };

    /**
     * Tab titles, which parallel emojiViews by index. initEmojiTabs adds one entry per call.
     */
    public List<String> emojiTitles = new ArrayList<>();
    private List<org.privilio.beesport.feeds.view.widget.EmojiPanelView> emojiViews = new ArrayList<>();
    /**
     * Builds a single "Emoji" tab, whose panel writes into the editor within the 140-character
     * limit, and links the tab strip to the pager.
     */
    public void initEmojiTabs() {
        this.emojiTitles.add("Emoji");
        org.privilio.beesport.feeds.view.widget.EmojiPanelView emojiPanel = new org.privilio.beesport.feeds.view.widget.EmojiPanelView(this);
        emojiPanel.bindEmojis(this, this.emotions, thoughtEdit, maxWordCount, true);
        this.emojiViews.add(emojiPanel);

        this.emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
        TitledPagerAdapter pagerAdapter = new TitledPagerAdapter(this.emojiTitles, emojiViews);
        this.emojiPager.setAdapter(pagerAdapter);
        this.emojiTabLayout = (TabLayout) findViewById(R.id.emoji_type_tab);
        this.emojiTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.emojiTabLayout.setupWithViewPager(emojiPager);
        this.emojiTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Selecting a tab moves the pager to the same index. Unselecting and reselecting do
        // nothing.
        this.emojiTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                emojiPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Unless a sport share has been submitted, non-empty text is saved under the intent's
     * "activityId" key. initSportMode restores it from there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!submitted) {
            String thought = thoughtEdit.getText().toString();
            if (!StringUtil.isNullOrEmpty(thought)) {
                BeeSportDataStore.saveThought(getIntent().getStringExtra("activityId"), thought);
            }
        }
    }

    /**
     * Grid adapter over the shared selectedPaths list. It shows one tile per photo and, with 1 to
     * 8 photos, an extra add tile at the end.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemChangeListener {
        private List<String> photoPaths;

        /**
         * Keeps the list it is given rather than a copy, so changes made through selectedPaths
         * elsewhere show up here.
         */
        public PhotoAdapter(List<String> paths) {
            photoPaths = paths;
        }

        /**
         * View type 1 inflates a photo tile and keeps its binding. Any other type inflates the add
         * tile.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder recyclerViewHolder;
            if (viewType == 1) {
                RecyclePhotoItemImageBinding itemBinder = DataBindingUtil.inflate(LayoutInflater.from(BeePhotoFeedActivity.this), R.layout.recycle_photo_item_image, parent, false);
                recyclerViewHolder = new PhotoViewHolder(itemBinder.getRoot());
                ((PhotoViewHolder) recyclerViewHolder).setBinding(itemBinder);
            } else {
                AddPhotoFeedItemLayoutBinding addItemBinder = DataBindingUtil.inflate(LayoutInflater.from(BeePhotoFeedActivity.this), R.layout.add_photo_feed_item_layout, parent, false);
                recyclerViewHolder = new AddPhotoViewHolder(addItemBinder.getRoot());
            }
            return recyclerViewHolder;
        }

        /**
         * Every tile is a square sized to fit three per row. Position values above the path count
         * are not bound.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position <= photoPaths.size()) {
                int screenWidth = DisplayUtil.getScreenWidth();
                int screenHeight = DisplayUtil.getScreenHeight();
                // The shorter screen side, minus two 10 dp margins and two 5 dp gaps, divided by
                // 3. For example, on a 1080 px wide screen at 3 px per dp: (1080 − 60 − 30) / 3 =
                // 330 px.
                int targetWidth = (Math.min(screenWidth, screenHeight) - ScreenUtil.dpToPx(10) * 2 - ScreenUtil.dpToPx(5) * 2) / 3;

                if (holder instanceof PhotoViewHolder) {
                    PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                    String url = photoPaths.get(position);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetWidth, targetWidth);
                    photoViewHolder.photoImage.setLayoutParams(params);
                    photoViewHolder.photoMask.setLayoutParams(params);

                    PhotoImageLoader.getInstance().load(url, photoViewHolder.photoImage, targetWidth, targetWidth);
                } else if (holder instanceof AddPhotoViewHolder) {
                    AddPhotoViewHolder addPhotoViewHolder = (AddPhotoViewHolder) holder;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(targetWidth, targetWidth);
                    addPhotoViewHolder.addIcon.setLayoutParams(params);
                }
            }
        }

        /**
         * Gives 0, the add tile, only at the position equal to a path count between 1 and 9, and
         * 1, a photo, everywhere else. For example, with 3 paths, position 3 is the add tile and
         * positions 0 to 2 are photos.
         */
        @Override
        public int getItemViewType(int position) {
            return photoPaths.size() >= 0 && photoPaths.size() <= maxPhotos && photoPaths.size() == position && photoPaths.size() > 0 ? 0 : 1;
        }

        /**
         * For example, 0 paths gives 0 tiles, 3 paths give 4 tiles and 9 paths give 9 tiles, with
         * no add tile.
         */
        @Override
        public int getItemCount() {
            return photoPaths.size() > 0 && photoPaths.size() < maxPhotos ? photoPaths.size() + 1 : photoPaths.size();
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            // A drag starting from the add tile's position is ignored, so it can never move into
            // the list.
            if (fromPosition < photoPaths.size()) {
                String item = photoPaths.remove(fromPosition);
                // The item ends at toPosition, as notifyItemMoved tells. For example, moving 1 to
                // 3 puts the item at index 3.
                photoPaths.add(toPosition, item);
                notifyItemMoved(fromPosition, toPosition);
            }
        }

        /**
         * Removes the path at the adapter position and notifies. This changes selectedPaths too.
         */
        @Override
        public void onItemRemoved(int position) {
            photoPaths.remove(position);
            notifyItemRemoved(position);
        }

        /**
         * Photo tile holder. Taps on the image open the preview, and taps on the remove mask
         * delete the photo. Drag start and end show and hide photoMask.
         */
        class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragStateListener {
            ImageView photoImage;
            View removeMask;
            View photoMask;

            RecyclePhotoItemImageBinding binding;

            public PhotoViewHolder(View itemView) {
                super(itemView);

                photoImage = (ImageView) itemView.findViewById(R.id.photo_feed_imageView);
                removeMask = itemView.findViewById(R.id.remove_photo_mask);
                photoMask = itemView.findViewById(R.id.photo_mask);

                photoImage.setOnClickListener(this);
                removeMask.setOnClickListener(this);
            }

            public void setBinding(RecyclePhotoItemImageBinding binding) {
                this.binding = binding;
            }

            /**
             * photoMask, sized like the image in onBindViewHolder, is shown only while a photo
             * tile is being dragged.
             */
            @Override
            public void onDragStarted(RecyclerView.ViewHolder holder) {
                if (holder instanceof PhotoViewHolder) {
                    photoMask.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDragEnded(RecyclerView.ViewHolder holder) {
                if (holder instanceof PhotoViewHolder) {
                    photoMask.setVisibility(View.GONE);
                }
            }

            /**
             * Ignored while uploading and when the holder has no adapter position, which
             * getAdapterPosition reports as -1.
             */
            @Override
            public void onClick(View view) {
                if (!uploading && getAdapterPosition() != -1) {
                    switch (view.getId()) {
                        case R.id.remove_photo_mask:
                            int targetIndex = getAdapterPosition();
                            if (selectedPaths.size() > 0) {
                                // The removal is announced before the path is deleted. The index
                                // comes from getAdapterPosition, which matches the list index for
                                // photo tiles.
                                photoAdapter.notifyItemRemoved(targetIndex);
                                selectedPaths.remove(targetIndex);
                                // The add tile comes back when nine photos become eight.
                                if (selectedPaths.size() == maxPhotos - 1) {
                                    photoAdapter.notifyItemInserted(selectedPaths.size());
                                }
                            }
                            // Removing the last photo hides the whole grid.
                            if (selectedPaths.size() == 0) {
                                photoRecyclerView.setVisibility(View.GONE);
                            }
                            break;
                        // Opens the preview with all paths and the tapped index.
                        case R.id.photo_feed_imageView:
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("picker_result", selectedPaths);
                            bundle.putInt("currentNum", getAdapterPosition());

                            ActivityTransitionHelper.startActivityPush(BeePhotoFeedActivity.this, BeePhotoPreviewActivity.class, bundle, true);
                            break;
                    }
                }
            }
        }

        /**
         * Add tile holder. Tapping it opens the photo picker with request code 1, the same way
         * openPhotoPicker does but without the permission check.
         */
        class AddPhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            LinearLayout addIcon;

            public AddPhotoViewHolder(View itemView) {
                super(itemView);
                addIcon = (LinearLayout) itemView.findViewById(R.id.photo_feed_add_icon);
                addIcon.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                if (!uploading && getAdapterPosition() != -1) {
                    Intent intent = new Intent(BeePhotoFeedActivity.this, BeePhotoPickerActivity.class);

                    intent.putExtra("is_show_camera", true);
                    intent.putStringArrayListExtra("picker_result", selectedPaths);

                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    /**
     * The ordinals of these constants are the Message.what codes, so both the sender and the
     * handler depend on this order.
     */
    private enum UploadState {
        UPLOAD_DONE,
        UPLOAD_START,
    }

    /**
     * Locks the screen and posts ShareSportEvent. If the map fragment exists, it builds the share
     * text and hands it to the fragment's screenshot share.
     */
    protected void shareSport() {
        this.startUpload();

        de.greenrobot.event.EventBus.getDefault().post(new ShareSportEvent());
        titleBar.disableRightButton();

        org.privilio.beesport.sport.view.path.RunningPathFragment fragment = (org.privilio.beesport.sport.view.path.RunningPathFragment) getFragmentManager()
                .findFragmentById(R.id.sport_map_fragment);
        if (fragment != null) {
            submitted = true;
            String thought = thoughtEdit.getText().toString();
            // Empty text is replaced by a sentence built from the pace model's distance, duration
            // and average pace. If there is no pace model, the thought stays empty.
            if (StringUtil.isNullOrEmpty(thought)) {
                BeePaceModel bPaceModel = fragment.getPaceModel();
                if (bPaceModel != null) {
                    thought = "我完成了 " + bPaceModel.getText_distance() + "km，耗时 " + bPaceModel.getText_duration() +
                            "，平均配速 " + bPaceModel.getFeedAverageText() + "。";
                }
            }

            Intent intent = new Intent();
            intent.putExtra("thought", thought);
            intent.putExtra("routePrivate", this.routePrivate);
            // The intent carries "thought" and "routePrivate". The fragment sends the result,
            // which ends in the upload success or failure events.
            fragment.shareScreenshot(intent);

            sendUploadMessage(UploadState.UPLOAD_START);
        }
    }

    /**
     * Swaps the add-photo button for the sport controls and restores any thought saved for this
     * activityId. It also wires the share toggle to the map fragment.
     */
    private void initSportMode() {
        LinearLayout photoFrame = (LinearLayout) findViewById(R.id.bee_photo_feed_add_photo);
        photoFrame.setVisibility(View.GONE);

        LinearLayout sportFrame = (LinearLayout) findViewById(R.id.bee_photo_feed_sport_control);
        sportFrame.setVisibility(View.VISIBLE);

        shareCheckBox = (CheckBox) findViewById(R.id.select_share);
        sportMapFrame = (FrameLayout4SaveSport) findViewById(R.id.sport_map_fragment);

        View sharedLayout = findViewById(R.id.select_share_layout);
        shareCheckBox = (CheckBox) findViewById(R.id.select_share);

        // Reads the thought saved by onPause or by the failure handler from the TEMP domain. The
        // text is rebuilt with emoji spans, topic spans are then highlighted, and the cursor goes
        // to the end.
        String cacheText = BeeSportDataStore.getCachedString(StorageDomain.TEMP, BeeSportDataStore.getThoughtKey(getIntent().getStringExtra("activityId")));
        if (StringUtil.isNotNullOrEmpty(cacheText)) {
            SpannableStringBuilder stringBuilder = EmotionParser.parseEmotions(cacheText, this);
            thoughtEdit.setText(stringBuilder);
            thoughtEdit.setText(TopicHighlighter.highlightTopicSpans(this, (SpannableStringBuilder) thoughtEdit.getText()));
            thoughtEdit.setSelection(thoughtEdit.getText().length());
        }

        sharedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                org.privilio.beesport.sport.view.path.RunningPathFragment fragment = (org.privilio.beesport.sport.view.path.RunningPathFragment) getFragmentManager()
                        .findFragmentById(R.id.sport_map_fragment);
                boolean isShare = shareCheckBox.isChecked();
                shareCheckBox.setChecked(!isShare);

                // isShare is the state before the flip. Going from unchecked to checked turns off
                // map interaction and clears routePrivate. Going from checked to unchecked locks
                // the map and sets routePrivate.
                if (!isShare) {
                    shareCheckBox.setBackgroundResource(R.mipmap.bee_share_sport_check_box_checked);
                    fragment.setMapInteractive(false);

                    routePrivate = false;
                } else {
                    shareCheckBox.setBackgroundResource(R.mipmap.bee_share_sport_check_box);
                    fragment.lockMap();

                    routePrivate = true;
                }
            }
        });
    }

    /**
     * On the first SizeEvent with a nonzero height, this puts a RunningPathFragment into the map
     * container. The fragment is built from this activity's own intent, with the page type and
     * reported size added to it.
     */
    public void onEventMainThread(org.privilio.beesport.sport.view.panel.SizeEvent info) {
        if (info != null && info.getHeight() != 0 && !this.saveSportAdded) {
            if (!this.saveSportAdded) {
                Intent intent = getIntent();
                // These extras are written into getIntent() itself, so they stay on the activity's
                // intent afterwards as well.
                intent.putExtra(SportConstants.pageKey, ActivityType.FROM_SAVE_SPORT.getName());
                intent.putExtra("width", info.getWidth());
                intent.putExtra("height", info.getHeight());
                intent.putExtra("needSetSize", true);

                BaseFragment sportFragment = BaseFragment.create(org.privilio.beesport.sport.view.path.RunningPathFragment.class, intent);

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.sport_map_fragment, sportFragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
                this.saveSportAdded = true;
            }
        }
    }

    /**
     * Always hides the progress bar. Only in sport mode does it also drop the saved thought, open
     * the new activity's page using the id from the event, and finish.
     */
    public void onEventMainThread(BeeAppEventUploadTaskSuccess event) {
        this.sendUploadMessage(UploadState.UPLOAD_DONE);

        String sportId = getIntent().getStringExtra("activityId");
        if (!StringUtil.isNullOrEmpty(sportId)) {
            long activityId = event.getActivityId();
            Bundle bundle = new Bundle();
            bundle.putString("activityId", String.valueOf(activityId));

            String cacheText = BeeSportDataStore.getCachedString(StorageDomain.TEMP, BeeSportDataStore.getThoughtKey(sportId));
            if (StringUtil.isNotNullOrEmpty(cacheText)) {
                BeeSportDataStore.removeThought(sportId);
            }

            UrlDispatcher.open(String.format("%s?activityId=%d", PageRouter.Page.ACTIVITY.getPath(), activityId));

            this.finish();
        }
    }

    /**
     * Re-enables the publish button and hides the progress bar. It keeps the event's thought under
     * its activity name, so initSportMode can restore it if that name matches the activityId key,
     * and shows the error for 2 seconds unless the activity is finishing.
     */
    public void onEventMainThread(BeeAppEventUploadTaskFailed event) {
        titleBar.enableRightButton();
        this.sendUploadMessage(UploadState.UPLOAD_DONE);
        BeeSportDataStore.saveThought(event.getActivityName(), event.getThought());
        org.privilio.beesport.base.view.ui.dialog.AlertToast toast = new org.privilio.beesport.base.view.ui.dialog.AlertToast(BeePhotoFeedActivity.this,
                R.mipmap.bee_common_dialog_alert_icon, event.getError());
        if (!this.isFinishing()) toast.showFor(2000);
    }
}
