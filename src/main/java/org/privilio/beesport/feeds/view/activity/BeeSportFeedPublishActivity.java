/*
 * Publishing screen for a finished run, keyed by the "activityId" extra. It loads the run through
 * RunningActivityUploader and shows one of two things: a text summary for an indoor run, or a
 * frame that later holds a RunningPathFragment map for an outdoor run. On submit, an indoor run is
 * uploaded directly with the typed impression. For an outdoor run, the impression and the
 * route-privacy flag go to the fragment's shareScreenshot. The typed text is kept as a cached
 * "thought": it is restored at start, saved on back and on upload failure, and removed on upload
 * success. EventBus main-thread handlers place the map fragment once the frame reports a size and
 * react to upload success or failure.
 */
package org.privilio.beesport.feeds.view.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.privilio.beesport.R;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.base.event.BeeAppEventUploadTaskFailed;
import org.privilio.beesport.base.event.BeeAppEventUploadTaskSuccess;
import org.privilio.beesport.base.event.BeeEventBase;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.fragment.BaseFragment;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.feeds.util.EmotionParser;
import org.privilio.beesport.feeds.util.TopicHighlighter;
import org.privilio.beesport.sport.constant.ActivityType;
import org.privilio.beesport.sport.constant.SportConstants;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.req.BeeRunningActivitySerializeModel;
import org.privilio.beesport.sport.model.api.req.BeeRunningFeedContentPublishModel;
import org.privilio.beesport.sport.util.BeeSportDataStore;
import org.privilio.beesport.sport.util.DurationFormatter;
import org.privilio.beesport.sport.view.panel.AspectFrameLayout;
import org.privilio.beesport.sport.view.panel.SizeEvent;
import org.privilio.beesport.sport.view.path.RunningPathFragment;

public class BeeSportFeedPublishActivity extends PhotoFeedActivity {
    private CheckBox shareCheckBox;
    /**
     * View id generated at runtime for the outdoor frame. The share click, submit and SizeEvent
     * handler all find the map fragment through it.
     */
    private int outdoorFragmentId;

    /**
     * Set after the first SizeEvent with a non-zero height so the map fragment is placed only
     * once.
     */
    private boolean fragmentReplaced;
    /**
     * Chooses both the panel shown and the submit path; it stays false unless the "isIndoor" extra
     * is exactly "true".
     */
    private boolean indoor;
    private BeeRunningApiActivityData activityData;
    private String activityId;
    /**
     * Starts false, so an outdoor route counts as shared until the share row toggles it.
     */
    private boolean routePrivate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bee_sport_feed;
    }

    @Override
    protected boolean isEmptyAllowed() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViews, because restoring the thought and loading the run both
        // key on activityId.
        activityId = getIntent().getStringExtra("activityId");
        initViews();
        setupWindow();
    }

    private void setupWindow() {
        toolbarHelper.setRightText("上传");
        toolbarHelper.setRightBackground(getResources().getDrawable(R.drawable.bee_common_round_corner_visible));
    }

    private void initViews() {
        restoreThought();
        activityData = readActivityData();
        // When no run data is found, the title is not set, neither panel is shown and indoor stays
        // false.
        if (activityData != null) {
            // Start time is treated as seconds and scaled to milliseconds for Date, e.g.
            // 1500000000 becomes 1500000000000.
            Date date = new Date((long) (activityData.getStartTime() * 1000.0));
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sf.format(date);
            toolbarHelper.setTitle(time);
            String isIndoor = getIntent().getStringExtra("isIndoor");
            if (StringUtil.isNotBlank(isIndoor) && "true".equals(isIndoor)) {
                indoor = true;
            }
            if (indoor) {
                showIndoorData();
            } else
                setupOutdoorPanel();
        }
    }

    private void restoreThought() {
        contentEditText.setHint("写下这次跑步心得...");
        String thoughtKey = BeeSportDataStore.getThoughtKey(activityId);
        // The draft lives in the TEMP storage domain under a key derived from activityId, the same
        // key the success handler clears.
        String content = BeeSportDataStore.getCachedString(StorageDomain.TEMP, thoughtKey);
        if (StringUtil.isNotBlank(content)) {
            // Emotion spans are applied first, then topic highlighting runs over the editor's
            // text. The cursor is moved to the end so typing continues after the restored draft.
            SpannableStringBuilder sb = EmotionParser.parseEmotions(content, BeeSportFeedPublishActivity.this);
            contentEditText.setText(sb);
            SpannableStringBuilder highlightSpans = TopicHighlighter.highlightTopicSpans(BeeSportFeedPublishActivity.this, (SpannableStringBuilder) contentEditText.getText());
            contentEditText.setText(highlightSpans);
            contentEditText.setSelection(contentEditText.getText().length());
        }
    }

    private BeeRunningApiActivityData readActivityData() {
        RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
        return (uploader == null) ? null : uploader.readActivityData(activityId);
    }

    private void showIndoorData() {
        findViewById(R.id.bee_photo_feed_indoor_baseview).setVisibility(View.VISIBLE);
        TextView data1 = (TextView) findViewById(R.id.bee_feed_indoor_data1_textview);
        TextView data2 = (TextView) findViewById(R.id.bee_feed_indoor_data2_textview);
        // The distance is divided by 1000 and printed with two decimals as kilometres, e.g. 5234
        // becomes 5.23.
        data1.setText(String.format("我在室内跑步%.2f公里", activityData.getPersonalResult().getDistance() / 1000.0));
        data2.setText(String.format("用时%s  配速%s", DurationFormatter.formatHms(activityData.getPersonalResult().getTimeSeconds()),
                DurationFormatter.formatMinSecLocalized(activityData.getPersonalResult().getAveragePace())));
    }

    private void setupOutdoorPanel() {
        findViewById(R.id.bee_photo_feed_outdoor_baseview).setVisibility(View.VISIBLE);
        // Only an empty frame with a 14dp top margin is added here. The map fragment is put into
        // it later by the SizeEvent handler.
        AspectFrameLayout frameLayout = new AspectFrameLayout(this);
        outdoorFragmentId = View.generateViewId();
        frameLayout.setId(outdoorFragmentId);
        ViewGroup baseview = (ViewGroup) findViewById(R.id.bee_photo_feed_outdoor_frame_layout_baseview);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ScreenUtil.dpToPx(14.0F), 0, 0);
        baseview.addView(frameLayout, layoutParams);
        shareCheckBox = (CheckBox) findViewById(R.id.outdoor_select_share);
        findViewById(R.id.select_share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the fragment is placed are ignored, so the checkbox and
                // routePrivate stay unchanged.
                RunningPathFragment fragment = (RunningPathFragment) getFragmentManager().findFragmentById(outdoorFragmentId);
                if (fragment == null) {
                    return;
                }
                // The whole row takes the click, so the checkbox is flipped by hand. Going to
                // checked turns off map interaction and marks the route shared. Going to unchecked
                // calls lockMap and marks it private.
                boolean checked = shareCheckBox.isChecked();
                shareCheckBox.setChecked(!checked);
                if (!checked) {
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

    @Override
    protected TextView getCounterView() {
        return (TextView) findViewById(R.id.bee_feed_publish_word_num);
    }

    @Override
    protected void onSubmitReady() {
        super.onSubmitReady();
        String runImpression = contentEditText.getText().toString();
        if (indoor) { //将内容加到心得中
            saveIndoorImpression(runImpression);
        } else { //内容以及路线是否私密交给fragment处理
            sendResultToFragment(runImpression);
        }
    }

    private void sendResultToFragment(String runImpression) {
        // If the fragment is not placed yet, or the run was not found, the impression is not sent
        // anywhere.
        RunningPathFragment fragment = (RunningPathFragment) getFragmentManager().findFragmentById(outdoorFragmentId);
        if (fragment != null) {
            Intent intent = new Intent();
            intent.putExtra("thought", runImpression);
            intent.putExtra("routePrivate", routePrivate);
            fragment.shareScreenshot(intent);
        }
    }

    private void saveIndoorImpression(String runImpression) {
        RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
        // Nothing is uploaded when the uploader or the stored activity is missing.
        BeeRunningActivitySerializeModel activityModel = uploader != null ? uploader.loadActivity(activityId) : null;
        if (activityModel != null) {
            BeeRunningFeedContentPublishModel publishModel = new BeeRunningFeedContentPublishModel();
            publishModel.setRunImpression(runImpression); //设置心得
            activityModel.setRunComment(publishModel); //设置评论
            // The activity is marked indoor before startUpload so the upload carries that flag
            // along with the impression.
            activityModel.getActivityData().setIndoor(true); //设置为室内
            uploader.startUpload(activityModel);
        }
    }

    public void onEventMainThread(SizeEvent event) {
        // Events with zero height are skipped. Only the first usable one builds the fragment, from
        // this activity's own intent extended with the measured width, height and needSetSize.
        if (event != null && event.getHeight() != 0 && !fragmentReplaced) {
            Intent intent = getIntent();
            intent.putExtra(SportConstants.pageKey, ActivityType.FROM_SAVE_SPORT.getName());
            intent.putExtra("width", event.getWidth());
            intent.putExtra("height", event.getHeight());
            intent.putExtra("needSetSize", true);
            BaseFragment fragment = RunningPathFragment.create(RunningPathFragment.class, intent);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(outdoorFragmentId, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
            fragmentReplaced = true;
        }
    }

    public void onEventMainThread(BeeAppEventUploadTaskSuccess event) {
        // The upload state is sent first, even when activityId is blank. In that case the screen
        // stays open and nothing else happens.
        sendUploadState(UploadState.UPLOAD_DONE);
        if (!StringUtil.isBlank(activityId)) {
            String thoughtKey = BeeSportDataStore.getThoughtKey(activityId);
            String cachedString = BeeSportDataStore.getCachedString(StorageDomain.TEMP, thoughtKey);
            // The cached draft is removed only if one exists.
            if (StringUtil.isNotBlank(cachedString)) {
                BeeSportDataStore.removeThought(activityId);
            }
            de.greenrobot.event.EventBus.getDefault().post(new BeeEventBase());
            // The activity id is formatted with %d, giving the ACTIVITY page path plus
            // "?activityId=42" for id 42. That page is opened and this one finishes.
            String url = String.format("%s?activityId=%d", PageRouter.Page.ACTIVITY.getPath(), event.getActivityId());
            UrlDispatcher.open(url);
            finish();
        }
    }

    public void onEventMainThread(BeeAppEventUploadTaskFailed event) {
        // Input is unlocked so the user can edit and retry. The event's thought is cached under
        // the event's activity name.
        unlockInput();
        BeeSportDataStore.saveThought(event.getActivityName(), event.getThought());
        AutoDismissDialog dialog = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, event.getError());
        // The alert is shown after 2000 ms, and only while the activity is not finishing.
        if (!isFinishing()) {
            dialog.showDelayed(2000);
        }
    }

    @Override
    public void onBackPressed() {
        // The text is still read from the editor after super.onBackPressed. A blank text is not
        // saved, and any earlier cached draft is left as it was.
        super.onBackPressed();
        String s = contentEditText.getText().toString();
        if (!StringUtil.isBlank(s)) {
            BeeSportDataStore.saveThought(activityId, s);
        }
    }
}
