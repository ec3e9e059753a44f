/*
 * Base screen for composing a photo feed post. It wires a 140-character text editor, an emoji
 * panel built from a bundled asset, a topic picker opened through a URL route, and a toolbar
 * submit action. Subclasses supply the layout, the counter view and the hooks onSubmitReady,
 * onPhotoPicked, onTopicPicked and onContentLengthChanged. onCreate must run setupWindow,
 * initViews and initKeyboardHandler in that order, because the views and handlers they build are
 * used by the click listeners and by lockInput and unlockInput. Whether the keyboard is up is
 * judged from where the emoji tab sits on screen, and upload progress is shown by posting
 * UploadState ordinals to a handler that toggles a progress wheel.
 */
package org.privilio.beesport.feeds.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.R;
import org.privilio.beesport.SpannableEditHelper;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.LocationUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.UuidUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.feeds.event.BeeEventFeedContextChangedData;
import org.privilio.beesport.feeds.event.BeeEventSelectTopicData;
import org.privilio.beesport.feeds.util.EmojiTextHelper;
import org.privilio.beesport.feeds.util.EmotionParser;
import org.privilio.beesport.feeds.util.FeedPraiseHelper;
import org.privilio.beesport.feeds.util.NavigationBarAdjuster;
import org.privilio.beesport.feeds.view.adapter.TitledPagerAdapter;
import org.privilio.beesport.feeds.view.widget.EmojiPanelView;

/**
 * FeedActivity基类，定义基本操作
 */
public abstract class PhotoFeedActivity extends BaseToolbarActivity {
    /**
     * Pages for the emoji pager. setupEmojiPager adds a single panel that holds all parsed
     * emotions.
     */
    private List<EmojiPanelView> emojiPages = new ArrayList<>();
    /**
     * Parsed emotion entries, each a map read by loadEmotions through its "name" and "path" keys.
     * The "path" value must parse as an int.
     */
    private List<Map<String, String>> emotionList = new ArrayList<>();
    private ViewPager emojiPager;

    /**
     * Polls the emoji tab's screen position every 200 ms after toggleEmojiPanel hides the
     * keyboard, so the panel is toggled only once the tab has dropped back down.
     */
    private Handler keyboardHandler;
    private View progressWheel;
    /**
     * Receives UploadState ordinals from sendUploadState and shows or hides progressWheel.
     */
    private Handler uploadHandler;
    /**
     * Id sent with the latest topic-picker request. Topic events carrying any other id are
     * ignored.
     */
    private String topicUuid;
    /**
     * True when the picker was opened by typing '#', so the topic handler runs simulateBackspace
     * on the editor before inserting. False when it was opened from the add-topic button.
     */
    private boolean topicInserting;

    // 表情view
    protected View emojiBaseView;
    // 内容编辑框
    protected EditText contentEditText;

    // 表情分类Tab
    private TabLayout emojiTypeTab;

    /**
     * 是否允许空内容
     */
    protected boolean isEmptyAllowed() {
        // When false, onRightActionClick rejects blank content with a toast. The same flag is
        // passed to the editor's text watcher.
        return false;
    }

    /**
     * Set by lockInput and cleared by unlockInput, so subclasses can see whether a submit is in
     * progress.
     */
    protected boolean uploading;
    private ImageView keyboardCloseImage;

    /**
     * Counter view handed to the text watcher in initViews; it is null unless a subclass overrides
     * this.
     */
    protected TextView getCounterView() {
        return null;
    }

    protected void onContentLengthChanged(int contentLength) {
    }

    /**
     * Runs after input is locked and emoji codes are replaced in the editor. Only unlockInput,
     * which is protected for subclasses, releases that lock again.
     */
    protected void onSubmitReady() {
    }

    protected void onPhotoPicked(Intent data) {
    }

    protected void onTopicPicked(Intent data) {
    }

    protected int getLayoutId() {
        return R.layout.activity_bee_photo_feed;
    }

    @Override
    protected int getPageLayoutId() {
        return getLayoutId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews creates the emoji tab and panel that the keyboard handler reads.
        // initKeyboardHandler also builds uploadHandler, which lockInput needs.
        setupWindow();
        initViews();
        initKeyboardHandler();
    }

    /**
     * 设置窗口与标题栏样式
     */
    private void setupWindow() {

        // vivo的4.4系统上不调整navigation bar，也不设置标题栏样式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19, devices matched by this model check return early, so neither the
            // navigation bar adjuster nor the right-button colour and background are applied.
            if (Build.MODEL.contains("vivo") && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                return;
            }
            NavigationBarAdjuster.attach(this);
        }
        // The right action starts with the invisible round-corner background; unlockInput later
        // switches it to the visible one.
        toolbarHelper.setRightTextColor(ColorUtil.getColorCompat(R.color.colorBoldText));
        toolbarHelper.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_invisible));
    }

    private void initViews() {
        contentEditText = (EditText) findViewById(R.id.bee_feed_publish_content);
        // The watcher enforces the 140-character limit that the topic and emoji insertion code
        // below also respects, and it reports to the counter view.
        contentEditText.addTextChangedListener(new SpannableEditHelper(isEmptyAllowed(), contentEditText, getCounterView(), this, 140).watcher);
        contentEditText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The return value of SpannableEditHelper.onKey decides whether the key event is
                // consumed.
                return SpannableEditHelper.onKey(v, keyCode, event);
            }
        });

        contentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the editor hides the emoji panel, so the keyboard and panel are not
                // shown together.
                contentEditText.setCursorVisible(true);
                emojiBaseView.setVisibility(View.GONE);
            }
        });

        emojiBaseView = findViewById(R.id.emoji_baseview);
        keyboardCloseImage = (ImageView) findViewById(R.id.bee_keyboard_close_imageview);
        // 关闭按钮
        findViewById(R.id.bee_photo_feed_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the panel hidden, the tab's position decides the action. If screen height
                // minus the tab's top exceeds 130, the tab is taken as pushed up by the keyboard,
                // so the keyboard is hidden and the icon set to its open state; otherwise the
                // keyboard is requested. Example: height 1920 and tab top 1100 give 820 > 130, so
                // hideKeyboard runs.
                if (emojiBaseView.getVisibility() == View.GONE) {
                    int[] locations = new int[2];
                    emojiTypeTab.getLocationOnScreen(locations);
                    int y = locations[1];
                    if (DisplayUtil.getScreenHeight() - y > 130) {
                        keyboardCloseImage.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));
                        hideKeyboard();
                    } else {
                        showKeyboard();
                        if (emojiBaseView.getVisibility() == View.VISIBLE) {
                            emojiBaseView.setVisibility(View.GONE);
                        } else {
                            keyboardCloseImage.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_background));
                        }
                    }
                } else {
                    // With the emoji panel open, this button closes it and hides the keyboard.
                    hideKeyboard();
                    keyboardCloseImage.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));
                    emojiBaseView.setVisibility(View.GONE);
                }
            }
        });

        // 点击添加话题标签
        findViewById(R.id.bee_photo_feed_add_topic_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiBaseView.setVisibility(View.GONE);
                // The topic button works only while content is under 140 characters.
                // topicInserting is cleared so that no character is removed before insertion.
                if (contentEditText.getText().length() < 140) {
                    topicInserting = false;
                    requestTopicPicker();
                }
            }
        });

        // 点击添加表情
        findViewById(R.id.bee_photo_feed_add_emjin_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiPanel();
            }
        });

        loadEmotions();
    }

    /**
     * Closes the emoji panel, brings up the keyboard on the editor and switches the close icon to
     * the keyboard background.
     */
    public void setEditViewFocus(View view) {
        if (emojiBaseView.getVisibility() == View.VISIBLE) {
            emojiBaseView.setVisibility(View.GONE);
        }
        contentEditText.setCursorVisible(true);
        contentEditText.setFocusable(true);
        showKeyboard();
        keyboardCloseImage.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_background));
    }

    /**
     * 打开话题选择器
     */
    private void requestTopicPicker() {
        Bundle bundle = new Bundle();
        // A fresh UUID per request, kept in topicUuid and sent in the bundle, lets the topic event
        // handler accept only the answer to the most recent request.
        topicUuid = UuidUtil.randomUuid();
        bundle.putString("uuid", topicUuid);
        UrlDispatcher.open(PageRouter.Page.TOPIC.getPath(), bundle);
    }

    /**
     * 提交
     */
    @Override
    protected void onRightActionClick() {
        // lockInput shows progress and disables the button before replaceEmojiCodes rewrites the
        // editor text, so onSubmitReady sees the replaced text.
        if (!isEmptyAllowed() && StringUtil.isBlank(contentEditText.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写分享内容!", Toast.LENGTH_SHORT).show();
            return;
        }
        lockInput();
        EmojiTextHelper.replaceEmojiCodes(contentEditText);
        onSubmitReady();
    }

    /**
     * 监听事件文本内容改变
     */
    public void onEventMainThread(BeeEventFeedContextChangedData data) {
        // Typing '#' as the last input opens the picker in insert mode. Every change event, '#' or
        // not, also forwards the content length to onContentLengthChanged.
        if ("#".equals(data.getLastInput())) {
            topicInserting = true;
            requestTopicPicker();
        }
        onContentLengthChanged(data.getContentLength());
    }

    /**
     * 选择话题标签
     */
    public void onEventMainThread(BeeEventSelectTopicData topicData) {
        // The event is dropped unless its uuid equals this activity's last request id, so stale or
        // foreign selections do nothing.
        if (topicData == null ||
                StringUtil.isBlank(topicData.getUuid()) ||
                !topicData.getUuid().equals(topicUuid)) {
            return;
        }

        String topic = topicData.getTopic();
        if (StringUtil.isBlank(topic)) {
            return;
        }
        // In '#' mode, simulateBackspace is applied before the topic is placed at the cursor, and
        // the length check below sees the text after that step.
        if (topicInserting) {
            FeedPraiseHelper.simulateBackspace(contentEditText);
        }
        if (topic.length() > 0) {
            Editable editable = contentEditText.getText();
            int cursor = contentEditText.getSelectionStart();
            // Insertion happens only if the result stays within 140 characters. Example: 130 plus
            // an 8-character topic gives 138 and is inserted; 135 plus 8 gives 143 and the topic
            // is silently dropped.
            if (contentEditText.getText().length() + topic.length() <= 140) {
                editable.insert(cursor, topic);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen, for example from the picker, starts with the emoji panel
        // hidden.
        if (emojiBaseView != null && emojiBaseView.getVisibility() == View.VISIBLE) {
            emojiBaseView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates are stopped when the screen is destroyed.
        LocationUtil.stopLocation();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEditText, 0);
    }

    public void toggleEmojiPanel() {
        // The keyboard is hidden first. If the tab's gap to the screen height exceeds 100, the
        // keyboard is taken as still up and the toggle is deferred to keyboardHandler after 200
        // ms; otherwise the panel and icon are toggled at once. Any exception is printed and
        // swallowed.
        hideKeyboard();
        try {
            int[] locations = new int[2];
            emojiTypeTab.getLocationOnScreen(locations);
            int y = locations[1];
            if (DisplayUtil.getScreenHeight() - y > 100) {
                keyboardHandler.sendMessageDelayed(Message.obtain(), 200);
            } else {
                if (emojiBaseView.getVisibility() == View.GONE) {
                    emojiBaseView.setVisibility(View.VISIBLE);
                    keyboardCloseImage.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_background));
                } else {
                    emojiBaseView.setVisibility(View.GONE);
                    keyboardCloseImage.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, return without touching the close icon.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 2 goes to onPhotoPicked and 3 to onTopicPicked. Other codes only reset the
        // close icon below.
        switch (requestCode) {
            case 2:
                onPhotoPicked(data);
                break;

            case 3:
                onTopicPicked(data);
                break;
            default:
                break;
        }
        // After any accepted result, the close icon is reset to the keyboard-open background.
        keyboardCloseImage.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 强制变成竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            newConfig.setTo(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Ordinals travel as Message.what, with UPLOAD_DONE as 0 and UPLOAD_START as 1, so reordering
     * the constants changes what the handler receives.
     */
    protected enum UploadState {
        UPLOAD_DONE, UPLOAD_START,
    }

    /**
     * 锁定输入框等
     */
    private void lockInput() {
        // Shows progress, hides and disables the submit button, and makes the editor non-focusable
        // until unlockInput runs.
        sendUploadState(UploadState.UPLOAD_START);
        toolbarHelper.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_invisible));
        toolbarHelper.disableRightAction();
        contentEditText.setFocusable(false);
        contentEditText.setFocusableInTouchMode(false);
        uploading = true;
    }

    /**
     * 解锁输入框等
     */
    protected void unlockInput() {
        // Reverses lockInput: it hides progress and restores the right button with the visible
        // background.
        sendUploadState(UploadState.UPLOAD_DONE);
        toolbarHelper.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_visible));
        toolbarHelper.enableRightAction();
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        uploading = false;
    }

    /**
     * 加载表情
     */
    private void loadEmotions() {
        AssetManager manager = getAssets();
        InputStream inputStream;
        try {
            EmotionParser parser = new EmotionParser();
            // Any failure here, such as a missing asset, a parse error or a non-integer path, is
            // printed and leaves the emoji pager unbuilt.
            inputStream = manager.open("emotion.txt");
            emotionList = parser.parseEmotionConfig(inputStream);
            inputStream.close();

            SharedPreferences pref = getSharedPreferences("emotion", Context.MODE_PRIVATE);
            // The "emotion" preferences are cleared and rebuilt on every create, mapping each
            // emotion name to its integer path; duplicate names keep the later value. apply
            // updates the in-memory values at once, so the clear takes effect before the new
            // entries.
            pref.edit().clear().apply();
            SharedPreferences.Editor editor = pref.edit();
            for (int i = 0; i < emotionList.size(); i++) {
                Map<String, String> map = emotionList.get(i);
                editor.putInt(map.get("name"), Integer.parseInt(map.get("path")));
            }
            editor.apply();
            setupEmojiPager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupEmojiPager() {
        EmojiPanelView panelView = new EmojiPanelView(this);
        // One panel binds all emotions to the editor with the same 140-character limit.
        panelView.bindEmojis(this, emotionList, contentEditText, 140, true);
        emojiPages.add(panelView);

        // A single-tab adapter titled "Emoji" over the one panel.
        TitledPagerAdapter emojiAdapter = new TitledPagerAdapter(Collections.singletonList("Emoji"), emojiPages);

        emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
        emojiPager.setAdapter(emojiAdapter);

        emojiTypeTab = (TabLayout) findViewById(R.id.emoji_type_tab);
        emojiTypeTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        emojiTypeTab.setupWithViewPager(emojiPager);
        emojiTypeTab.setTabsFromPagerAdapter(emojiAdapter);
        // Selecting a tab moves the pager to the same position; unselect and reselect do nothing.
        emojiTypeTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
    protected boolean isNeedUserLogin() {
        // This screen requires a logged-in user.
        return true;
    }

    private void initKeyboardHandler() {
        // Created during onCreate on the main thread, so its callbacks run there and may touch
        // views.
        keyboardHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int[] locations = new int[2];
                emojiTypeTab.getLocationOnScreen(locations);
                int y = locations[1];
                // While screen height minus the tab's top exceeds 200, the check re-posts itself
                // every 200 ms. Once the gap is 200 or less, the panel and icon toggle as in
                // toggleEmojiPanel. Example: gaps of 820 and then 60 give one repost and then a
                // toggle.
                if (DisplayUtil.getScreenHeight() - y > 200) {
                    keyboardHandler.sendMessageDelayed(Message.obtain(), 200);
                } else {
                    if (emojiBaseView.getVisibility() == View.GONE) {
                        emojiBaseView.setVisibility(View.VISIBLE);
                        keyboardCloseImage.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_background));
                    } else {
                        emojiBaseView.setVisibility(View.GONE);
                        keyboardCloseImage.setBackground(getResources().getDrawable(R.drawable.bee_photo_feed_keyboard_open_background));
                    }
                }
            }
        };
        // The progress handler is built here so that uploadHandler exists before any lockInput
        // call.
        initProgressHandler();
    }

    protected void sendUploadState(UploadState uploadState) {
        Message msg = new Message();
        // The enum ordinal goes into Message.what and is compared against the ordinals in
        // uploadHandler.
        msg.what = uploadState.ordinal();
        uploadHandler.sendMessage(msg);
    }

    private void initProgressHandler() {
        progressWheel = findViewById(R.id.bee_photo_feed_progresswheel);
        uploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == UploadState.UPLOAD_DONE.ordinal()) {
                    progressWheel.setVisibility(View.GONE);
                } else if (msg.what == UploadState.UPLOAD_START.ordinal()) {
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }
        };
    }
}
