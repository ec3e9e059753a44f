/*
 * Runs one outdoor or indoor running session on screen: a start button triggers a countdown, and
 * at "GO" it binds to the BeeRunningManager service, which prepares and starts the run. After
 * that, heartbeat events refresh time, distance, calories and pace. Other onEventMainThread
 * handlers react to events that lock the screen, unlock it, press or complete the finish control,
 * and report a repeat login. The fields runningBinder, locked, panelExpanded and animating hold
 * the shared state. runningBinder stays null until the service connection arrives, so every path
 * that uses it depends on that order. Subclasses change the layout, the indoor flag and several
 * empty hooks.
 */
package org.privilio.beesport.sport.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.base.event.BeeAppEventSportUnlock;
import org.privilio.beesport.base.event.BeeAppEventUserRepeatLogin;
import org.privilio.beesport.base.event.BeeAppEventUserRepeatLoginDialogDismiss;
import org.privilio.beesport.base.event.BeeEventRunningFinishViewCircleFinish;
import org.privilio.beesport.base.event.BeeEventRunningFinishViewPressed;
import org.privilio.beesport.base.event.BeeEventRunningLock;
import org.privilio.beesport.base.event.BeeEventRunningLockViewPressed;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.StorageUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.util.BeeSportDataStore;
import org.privilio.beesport.sport.util.CalorieUtil;
import org.privilio.beesport.sport.util.DurationFormatter;
import org.privilio.beesport.sport.view.panel.SportSettingView;
import org.privilio.beesport.sport.view.widget.BeeRunningFinishView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Abstract base for the running screens: subclasses override getLayoutId and isIndoor and may fill
 * the hooks onPageStart, onCountdownTick, onSportHook, onLockAction and onUnlockSuccess.
 */
public abstract class BaseRunningActivity extends BaseToolbarActivity {
    /**
     * Tag used when logging each heartbeat.
     */
    public static final String TAG = BaseRunningActivity.class.getSimpleName();
    private ImageView endTitleView;

    //是否开始跑步
    private RelativeLayout startView;
    //text
    private TextView timeTextView;
    private TextView distanceTextView;
    private TextView lockTimeTextView;
    private TextView lockDistanceTextView;
    private TextView paceTextView;
    private TextView consumeTextView;
    private TextView countTextView;
    private TextView unlockTextView;
    //view
    private BeeRunningFinishView finishView;
    private ImageView lockTitleView;
    //layout
    private RelativeLayout suspendLayout;
    private RelativeLayout unlockBgLayout;
    private RelativeLayout lockedBgLayout;
    private RelativeLayout lockButtonView;
    protected RelativeLayout lockDataView;
    private RelativeLayout dataView;
    //button
    private ImageButton suspendButton;
    //data
    public BeeRunningManager.RunningBinder runningBinder;
    /**
     * Circular dial container; adjustLayout sizes it and the countdown scales it at GO.
     */
    protected LinearLayout dataLayoutV2;
    protected LinearLayout dataLayoutV1;

    /**
     * True while the suspend panel is in its home position and the run is active; toggleSuspend
     * reads it to choose between pause and resume, and slideSuspendOut clears it.
     */
    public boolean panelExpanded = true;
    /**
     * While true, the toolbar navigation, the settings action and the back key do nothing; lock
     * sets it and unlock clears it.
     */
    public boolean locked;
    /**
     * Blocks toggleSuspend from starting a second slide; it is cleared only in the slide
     * animators' end callbacks.
     */
    private boolean animating;
    /**
     * Number of countdown steps before GO; defaults to 3 and startSport replaces it with the
     * user's stored preference when one exists.
     */
    private int countdownSeconds = 3;

    private PowerManager powerManager;
    private KeyguardManager keyguardManager;
    private ServiceConnection serviceConnection;
    private Subscription unlockSubscription;
    private Subscription countdownSubscription;
    /**
     * Height of the top control area in pixels, and the base for every derived size in
     * adjustLayout.
     */
    protected int contentHeight;


    public BaseRunningActivity() {
        // Scales the screen height by 480/1334, multiplying before dividing to keep integer
        // precision; e.g. a 1920 px screen gives 1920*480/1334 = 690.
        contentHeight = DisplayUtil.getScreenHeight() * 480 / 1334;
    }

    @Override
    protected int getPageLayoutId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return R.layout.activity_running_outdoor;
    }

    protected boolean isIndoor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A session already alive in the tracker (for example when the screen is opened again
        // mid-run) skips the countdown, so the title is set at once and the tick hook gets 0
        // remaining seconds.
        if (BeeSportTracker.keepAlive) {
            toolbarHelper.setTitle("跑步中");
            this.onCountdownTick(0);
        }

        // When opened from the notification but no session is alive, the run is gone; the app
        // opens home and returns before any view is looked up, so nothing below runs.
        boolean hasBs = getIntent().getBooleanExtra("isFromNotification", false);
        if (hasBs && !BeeSportTracker.keepAlive) {
            UrlDispatcher.open(PageRouter.Page.HOME.getPath());
            this.finish();
            return;
        }

        initViews();
        initData();

        // The storage check runs only on API 18 and above; the warning appears 2.5 s later and is
        // not shown if the activity is already finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (!StorageUtil.hasEnoughSpace()) {
                AutoDismissDialog dialog = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon,
                        "存储空间不足, 请清理后再跑步", false, true);
                // 防止在已经finish的Activity上显示Dialog
                if (!isFinishing()) {
                    dialog.showDelayed(2500);
                }
            }
        }

        // The guide overlay keeps appearing until hideSettingOverlay has cached the text "true"
        // under this key.
        String sportGuide = BeeSportDataStore.getCachedString(StorageDomain.TEMP, "sport_guide");
        if (!String.valueOf(true).equals(sportGuide)) {
            showSettingOverlay();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    protected void onPageStart() {
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its interval cannot touch views or bind the service after the
        // activity is gone.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onNavigationClick() {
        if (!locked)
            onBackPressed();
    }

    @Override
    protected void onRightActionClick() {
        if (!locked)
            UrlDispatcher.open(PageRouter.Page.RUNNINGCONFIG.getPath());
    }

    @Override
    public void onBackPressed() {
        if (!locked)
            super.onBackPressed();
    }

    /**
     * Looks up every view first, because applyTypeface and adjustLayout both dereference these
     * fields and are called at the end.
     */
    private void initViews() {
        toolbarHelper.setRightIcon(R.mipmap.bee_sport_setting);
        contentView.setBackgroundResource(R.color.colorBackground);

        this.timeTextView = (TextView) findViewById(R.id.bee_running_time_textview);
        this.distanceTextView = (TextView) findViewById(R.id.bee_running_distance_textview);
        this.lockTimeTextView = (TextView) findViewById(R.id.bee_running_lock_time_textview);
        this.lockDistanceTextView = (TextView) findViewById(R.id.bee_running_lock_distance_textview);
        this.startView = (RelativeLayout) findViewById(R.id.start_view);
        this.dataView = (RelativeLayout) findViewById(R.id.data_view);
        this.paceTextView = (TextView) findViewById(R.id.bee_running_pace_textview);
        this.consumeTextView = (TextView) findViewById(R.id.bee_running_consume_textview);
        this.finishView = (BeeRunningFinishView) findViewById(R.id.button_end);
        this.suspendLayout = (RelativeLayout) findViewById(R.id.relative_suspend);
        this.dataLayoutV2 = (LinearLayout) findViewById(R.id.bee_running_data_v2);
        this.dataLayoutV1 = (LinearLayout) findViewById(R.id.bee_running_data_v1);
        this.unlockBgLayout = (RelativeLayout) findViewById(R.id.sport_unlock_bg);
        this.lockedBgLayout = (RelativeLayout) findViewById(R.id.sport_locked_bg);
        this.suspendButton = (ImageButton) findViewById(R.id.button_suspend);
        this.unlockTextView = (TextView) findViewById(R.id.sport_unlock_text);
        this.lockDataView = (RelativeLayout) findViewById(R.id.bee_running_lock_data);
        this.lockButtonView = (RelativeLayout) findViewById(R.id.sport_lock_button_view);
        this.countTextView = (TextView) findViewById(R.id.text_count);
        this.lockTitleView = (ImageView) findViewById(R.id.lock_title);
        this.endTitleView = (ImageView) findViewById(R.id.end_title);
        ImageView lockButton = (ImageView) findViewById(R.id.sport_lock);

        // The lock tap plays the bounce on the button area and then runs the lock hook, so
        // subclasses that override onLockAction still get the animation.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    /*
                    * 先触发跳动效果
                    * */
                playLockButtonAnimation();
                onLockAction();
            }
        });
        // Every touch is consumed; returning true for ACTION_DOWN is what lets the view receive
        // the ACTION_UP that toggles pause, and moves never toggle.
        suspendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        toggleSuspend();
                        return true;
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return true;
            }
        });
        applyTypeface();
        adjustLayout();
    }

    /**
     * Gets the system services before restoring state; the heartbeat handler later needs
     * powerManager and keyguardManager.
     */
    protected void initData() {
        initSystemServices();
        restoreState();
    }

    /**
     * Chooses whether to bind and which panel to show: RECOVER_RUNNING "true" or a live session
     * binds the service and shows the data panel; with neither, nothing is bound and the start
     * panel stays. With RECOVER_RUNNING "true" but no live session, the connection callback
     * prepares and starts a new run.
     */
    public void restoreState() {
        String source = getIntent().getStringExtra("SOURCE");
        String isRunning = getIntent().getStringExtra("RECOVER_RUNNING");
        boolean runningValue = false;
        if (StringUtil.isNotBlank(isRunning) && "true".equals(isRunning))
            runningValue = true;
        if (runningValue || BeeSportTracker.keepAlive) {
            bindRunningService(runningValue, source);
        }
        // isRunning是true,但是BeeSportTracker.keepAlive是false,这种情况也需要显示跑步数据页面
        if (BeeSportTracker.keepAlive) {
            showStartView(!BeeSportTracker.keepAlive);
        }
        else {
            showStartView(!runningValue);
        }
    }

    /**
     * Called at GO: binds the service, whose connection callback prepares and starts the run when
     * no session is alive, and switches to the data panel.
     */
    private void resetState() {
        bindRunningService(false, null);
        showStartView(false);
    }

    /**
     * Passing true shows the start panel and hides the data panel; false does the reverse.
     */
    public void showStartView(boolean result) {
        if (result) {
            dataView.setVisibility(View.GONE);
            startView.setVisibility(View.VISIBLE);
        }
        else {
            dataView.setVisibility(View.VISIBLE);
            startView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the start button and hint text and begins the countdown; the stored countdown
     * preference is text and is parsed with Integer.valueOf.
     */
    public void startSport(View view) {
        ImageButton button = (ImageButton) findViewById(R.id.btn_sport_train_start);
        button.setVisibility(View.GONE);
        String countDown = PreferenceStore.getUser(UserPrefKeys.userCountDown);
        if (!TextUtils.isEmpty(countDown))
            countdownSeconds = Integer.valueOf(countDown);
        startCountdown();
        View textView = findViewById(R.id.sport_text);
        textView.setVisibility(View.GONE);
    }

    public void startCountdown() {
        countTextView.setSingleLine();
        countTextView.setIncludeFontPadding(false);
        final Animation animation = AnimationUtils.loadAnimation(BaseRunningActivity.this, R.anim.scale);
        animation.setDuration(250);
        // RxJava's interval emits 0, 1, 2, ... on a background scheduler, first after 100 ms and
        // then every second, so results are moved to the main thread. With countdownSeconds 3:
        // ticks 0-2 show 3, 2, 1 and pass 3, 2, 1 to onCountdownTick; tick 3 shows GO, grows the
        // dial, binds the service and runs onSportHook; tick 4 shrinks the animations back and
        // stops the interval. A countdown of 0 shows GO on the first tick.
        countdownSubscription = Observable.interval(100, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (aLong < countdownSeconds) {
                            countTextView.startAnimation(animation);
                            countTextView.setText((countdownSeconds - aLong) + "");
                            onCountdownTick(countdownSeconds - aLong.intValue());
                        }
                        else if (aLong == countdownSeconds) {
                            countTextView.setText("GO");
                            playDataScaleAnimation(true);
                            playSuspendScaleAnimation(true);
                            resetState();
                            // runningBinder is only set when the service connection arrives, so it
                            // may still be null when this hook runs.
                            onSportHook();
                        }
                        else {
                            playDataScaleAnimation(false);
                            playSuspendScaleAnimation(false);
                            countdownSubscription.unsubscribe();
                        }
                    }
                });
    }

    /**
     * Hook that receives the seconds still to count; it gets 0 when onCreate finds a session
     * already running.
     */
    public void onCountdownTick(int countdownSeconds) {
    }

    /**
     * Fetched from the application context once and kept for the heartbeat's screen-off test.
     */
    private void initSystemServices() {
        powerManager = (PowerManager) AppConfig.getApplication().getSystemService(Context.POWER_SERVICE);
        keyguardManager = (KeyguardManager) AppConfig.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Derives all sizes from contentHeight. With contentHeight 690 the dial starts 50 dp above 690
     * and is 100 dp + 690*640/480 = 100 dp + 920 px tall. The circular layout is 920 px, and the
     * lock bars and titles are placed 35, 50, 76 and 90 dp above its bottom. The left margins 60
     * and 150 are raw pixels, not converted from dp.
     */
    public void adjustLayout() {
        RelativeLayout topControlView = (RelativeLayout) findViewById(R.id.top_control);
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topControlView.getLayoutParams();
        topLayoutParams.height = contentHeight;

        //表盘
        RelativeLayout.LayoutParams dataLayoutParams = (RelativeLayout.LayoutParams) dataView.getLayoutParams();
        dataLayoutParams.setMargins(0, contentHeight - ScreenUtil.dpToPx(50), 0, 0);
        dataLayoutParams.height = ScreenUtil.dpToPx(100) + contentHeight * 640 / 480;
        //圆形背景
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) dataLayoutV2.getLayoutParams();
        layoutParams2.height = contentHeight * 640 / 480;
        dataLayoutV2.setLayoutParams(layoutParams2);
            /*
            * 解锁、锁屏
            * */
        RelativeLayout.LayoutParams UnlockVBgLayoutM = (RelativeLayout.LayoutParams) unlockBgLayout.getLayoutParams();
        RelativeLayout.LayoutParams lockedBgLayoutM = (RelativeLayout.LayoutParams) lockedBgLayout.getLayoutParams();
            /*
            * 解锁标题
            * */
        RelativeLayout.LayoutParams lockTitleParams = (RelativeLayout.LayoutParams) lockTitleView.getLayoutParams();
        RelativeLayout.LayoutParams endTitleParams = (RelativeLayout.LayoutParams) endTitleView.getLayoutParams();
            /*
            * set Margin
            * */
        lockedBgLayoutM.setMargins(0, layoutParams2.height - ScreenUtil.dpToPx(35), 0, 0);
        UnlockVBgLayoutM.setMargins(0, layoutParams2.height - ScreenUtil.dpToPx(50), 0, 0);
        lockTitleParams.setMargins(60, layoutParams2.height - ScreenUtil.dpToPx(76), 0, 0);
        endTitleParams.setMargins(150, layoutParams2.height - ScreenUtil.dpToPx(90), 0, 0);
    }

    /**
     * Loads the digit font from assets on each call and applies it to every number view; font
     * padding is turned off so the large digits sit tightly in their boxes.
     */
    public void applyTypeface() {
        Typeface typeface = Typeface.createFromAsset(getBaseContext().getApplicationContext().getAssets(), "fonts/HeadLineA.ttf");
        distanceTextView.setTypeface(typeface);
        timeTextView.setTypeface(typeface);
        distanceTextView.setIncludeFontPadding(false);
        timeTextView.setIncludeFontPadding(false);
        lockDistanceTextView.setTypeface(typeface);
        lockDistanceTextView.setIncludeFontPadding(false);
        lockTimeTextView.setTypeface(typeface);
        lockTimeTextView.setIncludeFontPadding(false);
        paceTextView.setTypeface(typeface);
        paceTextView.setIncludeFontPadding(false);
        consumeTextView.setTypeface(typeface);
        consumeTextView.setIncludeFontPadding(false);
        countTextView.setTypeface(typeface);
        countTextView.setIncludeFontPadding(false);
    }

    /**
     * Each call creates a new connection and stores it in serviceConnection, which is the one
     * later unbound. BIND_AUTO_CREATE starts the service if needed, and binding goes through the
     * application context. The isRunning argument is not read.
     */
    private void bindRunningService(boolean isRunning, final String source) {
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // For a new session (tracker not alive) the run is prepared with its source and
                // indoor flag and started; a run started from "widget" is paused right away. A
                // session that is already alive is only reattached, with no prepare or start.
                runningBinder = (BeeRunningManager.RunningBinder) service;
                boolean keepAlive = BeeSportTracker.keepAlive;
                if (!keepAlive)
                    runningBinder.prepare(source, isIndoor());
                if (!keepAlive)
                    runningBinder.start();
                if (!keepAlive && "widget".equals(source))
                    runningBinder.pause();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        Intent intent = new Intent(AppConfig.getApplication(), BeeRunningManager.class);
        AppConfig.getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Action type 0 shows the end hint and any other type hides it. Each press cancels the
     * previous timer and starts a new one-second timer that redraws the finish view, so only the
     * most recent press causes a redraw.
     */
    public void onEventMainThread(BeeEventRunningFinishViewPressed e) {
        if (e.getActionType() == 0) {
            endTitleView.setVisibility(View.VISIBLE);
        }
        else {
            endTitleView.setVisibility(View.GONE);
        }
        if (unlockSubscription != null && !unlockSubscription.isUnsubscribed()) {
            unlockSubscription.unsubscribe();
        }

        unlockSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        finishView.invalidate();
                    }
                });
    }

    /**
     * Action type 0 shows the lock hint image and any other value hides it.
     */
    public void onEventMainThread(BeeEventRunningLockViewPressed e) {
        if (e.getActionType() == 0) {
            lockTitleView.setVisibility(View.VISIBLE);
        }
        else {
            lockTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the run and unbinds only if the service has connected. The suspend panel then slides
     * out by the same offset toggleSuspend uses; e.g. a screen width of 1080, density 3 and panel
     * width 300 give 540 - 150 - 150 = 240.
     */
    public void onEventMainThread(BeeAppEventUserRepeatLogin e) {
        if (runningBinder != null) {
            runningBinder.stop();
            AppConfig.getApplication().unbindService(serviceConnection);
        }
        float translationX = DisplayUtil.getScreenWidth() / 2 - DisplayUtil.getDensity() * 50 - suspendLayout.getWidth() / 2;
        slideSuspendOut(translationX);
    }

    /**
     * The screen closes once the repeat-login dialog is dismissed, after the repeat-login handler
     * has stopped the run.
     */
    public void onEventMainThread(BeeAppEventUserRepeatLoginDialogDismiss e) {
        finish();
    }

    /**
     * Completing the hold-to-finish circle ends the run through the same path as finishRunning's
     * dialog and upload logic.
     */
    public void onEventMainThread(BeeEventRunningFinishViewCircleFinish e) {
        finishRunning();
    }

    public void onEventMainThread(BeeEventRunningLock e) {
        onLockAction();
    }

    /**
     * Each heartbeat is logged, but the views update only when the app is in the foreground and
     * the screen is on. API 20 and above test isInteractive; older versions fall back to the
     * keyguard input-restriction check. Elapsed time comes from the event, not from the service.
     */
    public void onEventMainThread(BeeAppEventSportHeartbeat e) {
        if (e == null)
            return;
        boolean isBg = AppConfig.getBase().isBackground() || isAppInBackground();
        Logger.error(TAG, "HB:sec=" + e.getSeconds() + ",isBg=" + isBg);
        if (!isBg) {
            boolean isScreenOff = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? !powerManager.isInteractive() : keyguardManager.inKeyguardRestrictedInputMode()); //屏幕息屏或者已经锁定
            if (!isScreenOff)
                updateData(e.getSeconds());
        }
    }

    /**
     * Does nothing until the service connects. Distance is truncated to an int and shown in km
     * with two decimals, and calories are derived from distance alone. With 2500 and 900 seconds
     * the km shows "2.50" and the pace gets 900 / 2.5 = 360 seconds per km. A zero distance shows
     * a fixed pace, because dividing by 0 km would give Infinity.
     */
    private void updateData(int seconds) {
        if (runningBinder == null)
            return;
        int distance = (int) runningBinder.getDistance();
        timeTextView.setText(DurationFormatter.formatHms(seconds));
        lockTimeTextView.setText(DurationFormatter.formatHms(seconds));
        distanceTextView.setText(String.format("%.2f", distance / 1000d));
        lockDistanceTextView.setText(String.format("%.2f", distance / 1000d));
        consumeTextView.setText(String.valueOf(CalorieUtil.calculateCalories(distance)));
        if (distance > 0)
            paceTextView.setText(DurationFormatter.formatMinSec((int) (seconds / (distance / 1000d))));
        else
            paceTextView.setText("0'0''");
    }

    /**
     * Finds this app's process by package name. It reports background when that process is not at
     * foreground importance, or when it is foreground but the keyguard restricts input. It returns
     * false when no matching process is listed.
     */
    public boolean isAppInBackground() {

        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = mActivityManager.getRunningAppProcesses();

        String mPackageName = getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.processName.equals(mPackageName)) {

                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                    return true;
                }

                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    /**
     * Ignored while a slide runs or before the service connects. When expanded, the panel slides
     * out, the run pauses and the button shows the suspended background. Otherwise the panel
     * slides back over 200 ms, the title returns to running, the run resumes and the button shows
     * the running background. In both branches animating is cleared only when the slide ends.
     */
    public void toggleSuspend() {
        if (animating || runningBinder == null) {
            return;
        }
        animating = true;
        float translationX = DisplayUtil.getScreenWidth() / 2 - DisplayUtil.getDensity() * 50 - suspendLayout.getWidth() / 2;
        if (panelExpanded) {
            slideSuspendOut(translationX);
            runningBinder.pause();
            suspendButton.setBackgroundResource(R.drawable.bee_sport_suspend_button_background);
        }
        else {
            toolbarHelper.setTitle("跑步中");
            ObjectAnimator a1 = ObjectAnimator.ofFloat(suspendLayout, "translationX", translationX, 0).setDuration(200);
            a1.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            a1.start();
            panelExpanded = true;
            runningBinder.resume();
            suspendButton.setBackgroundResource(R.drawable.bee_sport_sporting_button_background);
        }
    }

    /**
     * Slides the panel 0 to translationX over 300 ms. panelExpanded and the paused title change
     * immediately rather than when the slide ends. The end callback clears animating, so the
     * repeat-login path can call this without having set the flag.
     */
    private void slideSuspendOut(float translationX) {
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(suspendLayout, "translationX", 0, translationX).setDuration(300);
        objectAnimator2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        objectAnimator2.start();
        panelExpanded = false;
        toolbarHelper.setTitle("跑步暂停");
    }

    /**
     * Plays the alpha2 animation on the container around the lock button as a tap response.
     */
    public void playLockButtonAnimation() {
        Animation circleLockAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha2);
        circleLockAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        lockButtonView.startAnimation(circleLockAnimation);
    }

    public void finishRunning() {
        // Runs shorter than 100 distance units ask for confirmation. Confirming discards the run,
        // unbinds and closes this screen without opening the upload page.
        boolean distanceTooShort = runningBinder.getDistance() < 100;
        if (distanceTooShort) {
            CommonDialog dialog = new CommonDialog(this, "跑步距离太短将不保存,确定结束？");
            dialog.setConfirm("确定", new DismissClickListener(dialog) {

                @Override
                public void onConfirm() {
                    super.onConfirm();
                    saveRunning(true);
                    finish();
                }
            });
            dialog.show();
        }
        else {
            String fileName = saveRunning(false);
            // Opens the upload page with the saved name and indoor flag, e.g.
            // path?fileName=NAME&isIndoor=false for the outdoor screen, and then closes this
            // screen.
            UrlDispatcher.open(String.format("%s?%s=%s&isIndoor=%s", PageRouter.Page.RUNNINGUPLOAD.getPath(), "fileName", fileName, isIndoor()));
            finish();
        }
    }

    private String saveRunning(boolean clean) {
        // The string returned here is used as the saved file's name. The service is unbound right
        // after, so later calls on runningBinder go to an unbound binder.
        String fileName = runningBinder.stop(clean);
        AppConfig.getApplication().unbindService(serviceConnection);
        return fileName;
    }

    /**
     * A reset event restores the fully white prompt. Otherwise alpha is 1 minus the slide scale,
     * floored at 0.1: a scale of 0.4 gives alpha 0.6, or 153 of 255. A scale of 1.0 gives 0, which
     * becomes 0.1, or 25. At a scale of 0.8 or more the release prompt appears, and an open event
     * runs the unlock hook.
     */
    public void onEventMainThread(BeeAppEventSportUnlock unlockEvent) {
        if (unlockEvent.restTextView) {
            unlockTextView.setTextColor(Color.argb(255, 255, 255, 255));
            unlockTextView.setText("  向右滑动解锁");
        }
        else {
            float alpha = 1 - unlockEvent.getAlphaScale();
            if (alpha <= 0) {
                alpha = 0.1f;
            }
            unlockTextView.setTextColor(Color.argb((int) (alpha * 255f), 255, 255, 255));
            if (unlockEvent.getAlphaScale() >= 0.8) {
                unlockTextView.setText("松开解锁   ");
            }
            else {
                unlockTextView.setText("  向右滑动解锁");
            }
            // 松开解锁成功
            if (unlockEvent.isOpen()) {
                onUnlockSuccess();
            }
        }
    }

    /**
     * Returns null until the service connection arrives.
     */
    protected List<BeeSportDataPoint> getDataPoints() {
        return runningBinder == null ? null : runningBinder.getDataPoints();
    }

    /**
     * true plays the grow animation and false plays it back. setFillAfter keeps the dial at the
     * last frame, so at GO it stays enlarged until the next tick plays it back.
     */
    public void playDataScaleAnimation(boolean scaled) {
        Animation animation;
        if (!scaled) {
            animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.sport_data_scale_play_back);
        }
        else {
            animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.sport_data_scale);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        animation.setFillAfter(true);
        dataLayoutV2.startAnimation(animation);
    }

    /**
     * Same pattern on the unlock bar: grow at GO, then the shared play-back resource on the
     * following tick, with the last frame kept.
     */
    public void playSuspendScaleAnimation(boolean scaled) {
        Animation animation;
        if (!scaled) {
            animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.sport_data_scale_play_back);
        }
        else {
            animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.suspend_button_scale);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        animation.setFillAfter(true);
        unlockBgLayout.startAnimation(animation);
    }

    /**
     * The lock data view is made visible before the play-in animation. The play-back animation
     * does not hide it, so its final appearance comes from the kept last frame.
     */
    public void playLockDataAnimation(boolean lock) {
        Animation animation;
        if (!lock) {
            animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.sport_lock_bottom_data_play_back);
        }
        else {
            lockDataView.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.sport_lock_bottom_data_play);
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        lockDataView.startAnimation(animation);
    }

    /**
     * Animates the locked bar and keeps its final frame; lock clears that state before showing the
     * bar again.
     */
    public void playLockBarAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.sport_data_unlock_bar);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        lockedBgLayout.startAnimation(animation);
    }

    /**
     * Makes the unlock bar visible before starting its entry animation, so the animation is seen
     * from its first frame.
     */
    public void showUnlockBar() {
        unlockBgLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.sport_data_unlock_bar_b);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        unlockBgLayout.startAnimation(animation);
    }

    /**
     * Hook run when a slide-to-unlock completes; subclasses can override it to add work around
     * unlock.
     */
    protected void onUnlockSuccess() {
        unlock();
    }

    /**
     * Hook run by the lock button and by lock events; subclasses can override it to add work
     * around lock.
     */
    protected void onLockAction() {
        lock();
    }

    /**
     * The locked bar animates first. Any kept frame on the unlock bar is cleared before its entry
     * animation replays. Clearing locked at the end re-enables navigation, settings and back.
     */
    public void unlock() {
        playLockBarAnimation();
        unlockBgLayout.clearAnimation();
        showUnlockBar();
        locked = false;
    }

    /**
     * Clears the locked bar's kept frame from a previous unlock, swaps it in for the unlock bar,
     * and sets locked, which blocks navigation.
     */
    public void lock() {
        lockedBgLayout.clearAnimation();
        unlockBgLayout.setVisibility(View.GONE);
        lockedBgLayout.setVisibility(View.VISIBLE);
        locked = true;
    }

    public LatLng getLocation() {
        // Gives null until the service connection has arrived, as onSportHook may run before it.
        return runningBinder == null ? null : runningBinder.getLastLocation();
    }

    public void setLocation(LatLng ll) {
        // Requires a bound service, because runningBinder is dereferenced directly.
        runningBinder.addLocation(ll);
    }

    /**
     * Hook run at GO, right after the service bind is requested.
     */
    public void onSportHook() {

    }

    /**
     * Adds two full-screen window views with the same parameters: a dim background first, then the
     * settings guide on top of it. Both stay until one of the two taps below removes them.
     */
    private void showSettingOverlay() {
        WindowManager windowManager = getWindowManager();
        WindowManager.LayoutParams layoutParams = createOverlayParams();
        View bgView = new View(this);
        bgView.setBackgroundResource(R.color.color70DarkText);

        SportSettingView overlay = new SportSettingView(this);
        windowManager.addView(bgView, layoutParams);
        windowManager.addView(overlay, layoutParams);

        // Tapping either the settings icon or the overlay background takes the guide away for good.
        overlay.getSettingIcon().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSettingOverlay(bgView, overlay);
            }
        });
        overlay.getBg().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSettingOverlay(bgView, overlay);
            }
        });
    }

    /**
     * Removes both views, then caches "true" under the key onCreate checks, so the guide is not
     * shown again.
     */
    private void hideSettingOverlay(View bgView, View overlay) {
        getWindowManager().removeView(overlay);
        getWindowManager().removeView(bgView);
        BeeSportDataStore.putCache(StorageDomain.TEMP, "sport_guide", String.valueOf(true), 0);
    }

    /**
     * Covers the whole screen from the top-left corner; RGBA_8888 lets the dim background stay
     * translucent.
     */
    private WindowManager.LayoutParams createOverlayParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        //面板大小
        layoutParams.width = DisplayUtil.getScreenWidth();
        layoutParams.height = DisplayUtil.getScreenHeight();
        return layoutParams;
    }
}
