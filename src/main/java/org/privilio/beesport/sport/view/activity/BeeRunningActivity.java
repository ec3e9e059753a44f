/*
 * Drives the live running screen. It binds to the BeeRunningManager service through the
 * application context, and once connected it does one of three things: re-syncs with a run already
 * going, recovers a run, or starts a new one. Heartbeat events from the event bus feed
 * updateStats, which reads the distance from the binder and writes time, distance, calories and
 * pace into the BeeSportModel shared with the presenter. The pause button slides the control
 * layout and switches the binder between pause and resume. finishSport stops the service, unbinds,
 * and then either discards a short run or opens the upload page with the saved file name.
 */
package org.privilio.beesport.sport.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.presenter.BasePresenter;
import org.privilio.beesport.base.event.BeeAppEventBecomeActive;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.base.event.BeeAppEventUserRepeatLogin;
import org.privilio.beesport.base.event.BeeEventRunningFinishViewCircleFinish;
import org.privilio.beesport.base.event.BeeEventRunningFinishViewPressed;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.view.activity.BasePresenterActivity;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.sport.util.CalorieUtil;
import org.privilio.beesport.sport.util.DurationFormatter;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.view.ui.RunningViewHelper;
import org.privilio.beesport.sport.view.widget.BeeRunningFinishView;
import org.privilio.beesport.sport.viewmodel.BeeSportModel;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BeeRunningActivity extends BasePresenterActivity<BasePresenter> {

    public static final String TAG = BeeRunningActivity.class.getSimpleName();

    /**
     * Centre and radii of the circular reveal. They are filled by the first layout pass on
     * Lollipop and later. onBackPressed reuses them to shrink the screen, so before that pass all
     * four are zero.
     */
    private int revealCenterX;
    private int revealCenterY;
    private float revealStartRadius;
    private float revealEndRadius;

    private BeeSportModel sportModel;

    /**
     * True while the UI treats the run as going. toggleSuspend flips it, and onServiceConnected
     * sets it false when the service reports a paused run.
     */
    private boolean isRunning = true;
    private ImageView haloImage;
    private BeeRunningFinishView finishView;
    private LinearLayout tapFinishLayout;
    private RelativeLayout suspendLayout;
    private ImageButton suspendButton;
    private BeeRunningManager.RunningBinder runningBinder;
    private ServiceConnection serviceConnection;
    private RunningViewHelper runningViewHelper;
    private PowerManager powerManager;
    private KeyguardManager keyguardManager;
    /**
     * Forces updateStats to refresh distance, calories and pace on its next call instead of
     * waiting for a multiple of 5 seconds. It starts true, is set again by
     * BeeAppEventBecomeActive, and is cleared after each refresh.
     */
    private boolean needsStatsRefresh = true;
    /**
     * Set while the suspend slide runs, so that toggleSuspend ignores taps until the animator's
     * end callback clears it.
     */
    private boolean isAnimating;
    //单击结束按钮后显示提示,1秒后隐藏
    private Subscription timerSubscription;

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_exercise;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG,"create");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The listener removes itself on its first call, so the reveal values are computed
            // once, at the first point where the root view has a real width and height.
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom
                        , int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    rootView.removeOnLayoutChangeListener(this);

                    // Example: on a 1080x1920 root at density 3, the 36dp and 94dp insets are 108
                    // and 282 px. That puts the centre at (972, 1638) and the end radius at
                    // sqrt(972²+1638²) ≈ 1905 px, the distance to the top-left corner, so the full
                    // circle covers the whole view.
                    revealCenterX = rootView.getWidth() - ScreenUtil.dpToPx(36);
                    revealCenterY = rootView.getHeight() - ScreenUtil.dpToPx(94);
                    revealEndRadius = (float) Math.sqrt(revealCenterX * revealCenterX + revealCenterY * revealCenterY);
                    revealStartRadius = ScreenUtil.dpToPx(24);

                    // Only a launch carrying the floatView extra plays the opening reveal. It
                    // grows from a 24dp circle around that centre.
                    if (getIntent().getBooleanExtra("floatView",false)) {
                        Animator animator = ViewAnimationUtils.createCircularReveal(rootView, revealCenterX, revealCenterY, revealStartRadius, revealEndRadius);
                        animator.start();
                    }
                }
            });
        }

        // When opened from a notification with no run alive, the screen routes to the home page
        // and finishes without initialising anything. runningViewHelper then stays null, and
        // onDestroy checks for that.
        if (getIntent().getBooleanExtra("isFromNotification",false)&& !BeeSportTracker.keepAlive){
            UrlDispatcher.open(PageRouter.Page.HOME.getPath());
            finish();
        }else {
            initViews();
            initSportData();
            // vivo 机型不使用透明状态栏
            if (!android.os.Build.MANUFACTURER.contains("vivo")
                    && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setTranslucent(this, 0.0f);
                StatusBarUtil.addStatusBarPadding(getApplicationContext(), findViewById(R.id.bee_exercise_content));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean showDefaultStatusBar() {
        return true;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        rootView.setBackgroundResource(R.color.colorBackground);
        finishView = (BeeRunningFinishView) findViewById(R.id.button_end);
        //暂停按钮按下时的光晕效果
        haloImage = (ImageView) findViewById(R.id.image_halo);

        suspendLayout = (RelativeLayout) findViewById(R.id.relative_suspend);
        tapFinishLayout = (LinearLayout) findViewById(R.id.tap_finish);
        suspendButton = (ImageButton) findViewById(R.id.button_suspend);

        // onTouch returns false, so the button keeps its normal touch handling. The pause/resume
        // toggle fires on ACTION_UP. Any other action, such as a cancelled touch, starts neither
        // the end animation nor the toggle.
        suspendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        haloImage.startAnimation(AnimationUtils.loadAnimation(BeeRunningActivity.this, R.anim.scale_halo));
                        haloImage.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        haloImage.startAnimation(AnimationUtils.loadAnimation(BeeRunningActivity.this, R.anim.scale_halo_end));
                        toggleSuspend();
                        break;
                }
                return false;
            }
        });
    }

    private void initSportData() {
        // These extras are captured here and used later in onServiceConnected: RECOVER_RUNNING
        // picks recover over start, and SOURCE is passed to start. BeeSportCountDownActivity sets
        // SOURCE.
        boolean isRecover = getIntent().getBooleanExtra("RECOVER_RUNNING", false);
        String inSource = getIntent().getStringExtra("SOURCE");

        sportModel = new BeeSportModel();
        runningViewHelper = new RunningViewHelper(rootView);
        //确定屏幕锁定时是否需要更新步数统计
        powerManager = (PowerManager) AppConfig.getApplication().getSystemService(Context.POWER_SERVICE);
        keyguardManager = (KeyguardManager) AppConfig.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        //关联model和presenter
        presenter.setModel(sportModel);
        //绑定BeeRunningManager Service
        bindRunningService(isRecover, inSource);
    }

    private void bindRunningService(final boolean isRecover, final String inSource) {
        // The service is bound through the application context. It is unbound only in
        // stopAndSaveRecord and on a repeat login, so a run goes on when the screen is closed.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                runningBinder = (BeeRunningManager.RunningBinder) service;
                if (BeeSportTracker.keepAlive) {
                    updateStats(runningBinder.getSeconds());

                    //服务处于暂停状态时同步界面
                    if (runningBinder.isPaused()) {
                        finishView.setVisibility(View.VISIBLE);
                        suspendButton.setImageResource(R.mipmap.start);
                        if (isRunning) {
                            // Uses the same offset toggleSuspend slides to, but with a fixed 145dp
                            // in place of suspendLayout.getWidth(). Example: width 1080 px at
                            // density 3 gives 540 - 67.5 - 217 = 255.5 px. The isRunning check
                            // keeps the offset from being applied when the UI already shows the
                            // paused state.
                            suspendLayout.setTranslationX(DisplayUtil.getScreenWidth() / 2 - 22.5f * DisplayUtil.getDensity()
                                    - ScreenUtil.dpToPx(145) / 2);
                        }
                        isRunning = false;
                    }
                } else if (isRecover) {
                    runningBinder.recover();
                } else {
                    runningBinder.start(inSource);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(AppConfig.getApplication(), BeeRunningManager.class);
        AppConfig.getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the notification redirect in onCreate skipped initViews and initSportData.
        if (runningViewHelper != null) {
            runningViewHelper.release();
        }
    }


    /**
     * 用户tap了一次结束按钮,启动一倒计时(1s),开始显示提示跑步状态控制条
     */
    public void onEventMainThread(BeeEventRunningFinishViewPressed event) {
        // Each press shows the hint and restarts the one-second timer, cancelling the previous
        // one. The hint therefore hides one second after the last press, not the first.
        tapFinishLayout.setVisibility(View.VISIBLE);

        if (timerSubscription != null && !timerSubscription.isUnsubscribed())
            timerSubscription.unsubscribe();

        timerSubscription = Observable.timer(1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimeout(aLong);
                    }
                    public void onTimeout(Long aLong) {
                        tapFinishLayout.setVisibility(View.GONE);
                    }
                });
    }

    public void onEventMainThread(BeeAppEventUserRepeatLogin event) {
        // A repeat login only drops this screen's binding and closes it; no stop call is made on
        // the binder. Clearing serviceConnection stops stopAndSaveRecord from unbinding a second
        // time.
        if (serviceConnection != null) {
            AppConfig.getApplication().unbindService(serviceConnection);
            serviceConnection = null;
        }
        finish();
    }

    public void onEventMainThread(BeeEventRunningFinishViewCircleFinish event) {
        // Sent once the finish view's circle completes, which hands over to finishSport.
        finishSport();
    }

    public void onEventMainThread(BeeAppEventSportHeartbeat event) {
        if (event != null) {
            // Stats refresh only when the app is in the foreground, isAppInBackground()
            // returns false, and the screen is not locked. Any other heartbeat is only logged.
            boolean isBackground = AppConfig.getBase().isBackground();
            if (!isBackground) {
                isBackground = isAppInBackground();
            }
            Logger.debug(TAG,"HB:seconds=" + event.getSeconds() +
                    ",isBackground=" + isBackground);
            if (!isBackground) {
                boolean isScreenLock;
                // From API 20 a non-interactive screen counts as locked. Older versions use the
                // keyguard's restricted-input state instead.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    isScreenLock = !powerManager.isInteractive();
                } else {
                    isScreenLock = keyguardManager.inKeyguardRestrictedInputMode();
                }
                // 用户开始使用app的时候才需要更新步数统计等信息
                if (!isScreenLock) {
                    updateStats(event.getSeconds());
                }
            }
        }
    }

    /**
     * 刷新显示
     */
    private void updateStats(int seconds) {
        // Distance is cut to whole metres. The time label updates on every call; the other stats
        // update only when a refresh is pending or seconds is a multiple of 5. Example: 1234 m in
        // 400 s gives distance "1.23" and pace (int)(400 / 1.234) = 324 seconds per km, which goes
        // to formatPaceLabel.
        int meters = (int) runningBinder.getDistance();
        sportModel.setTimeLong(DurationFormatter.formatHms(seconds));
        if (needsStatsRefresh || (seconds % 5 == 0)) {
            sportModel.setDistance(String.format(Locale.US, "%.2f", (meters / 1000.0)));
            sportModel.setConsume(String.valueOf(CalorieUtil.calculateCalories(meters)));
            if (meters > 0) {
                sportModel.setPace(DurationFormatter.formatPaceLabel((int) (seconds / (meters / 1000.0))));
            } else {
                // With zero metres the pace division would be by zero kilometres, so a fixed zero
                // label is used instead.
                sportModel.setPace("0'0''");
            }
            needsStatsRefresh = false;
        }
    }

    public boolean isAppInBackground() {
        // Finds this app's process by matching the process name to the package name. It counts as
        // background when the process is not foreground importance or the keyguard is restricting
        // input. If no process matches, the method returns false, i.e. foreground.
        List<ActivityManager.RunningAppProcessInfo> runningPackages = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String currentPackageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo runOn : runningPackages) {
            if (runOn.processName.equals(currentPackageName)) {
                // 进程不在前台或屏幕已锁定时视为后台
                return runOn.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    public void toggleSuspend() {
        // Drops taps that arrive while a slide is in progress, so two animators never fight over
        // translationX.
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        // Example: screen 1080 px, density 3, layout width 435 px gives 540 - 67.5 - 217 = 255.5
        // px of horizontal slide.
        float distance = DisplayUtil.getScreenWidth() / 2 - 22.5f * DisplayUtil.getDensity() - suspendLayout.getWidth() / 2;
        if (isRunning) {
            Logger.debug(TAG, "pause");

            // Pause path: slide out over 500 ms and fade the finish view in as the slide starts;
            // the icon changes to start only at the end. isRunning and the binder's pause change
            // at once, not after the animation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(suspendLayout, "translationX", 0, distance).setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Animation anim2 = AnimationUtils.loadAnimation(BeeRunningActivity.this, R.anim.alpha2);
                    finishView.startAnimation(anim2);
                    finishView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    suspendButton.setImageResource(R.mipmap.start);
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
            isRunning = false;
            runningBinder.pause();
        } else {

            Logger.debug(TAG, "continue");

            // Resume path: slide back to 0, fade the finish view out and set it GONE when that
            // fade ends, then restore the suspend icon. The binder resumes immediately.
            ObjectAnimator animator = ObjectAnimator.ofFloat(suspendLayout, "translationX", distance, 0).setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Animation anim = AnimationUtils.loadAnimation(BeeRunningActivity.this, R.anim.alpha);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            finishView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    finishView.startAnimation(anim);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    suspendButton.setImageResource(R.mipmap.suspend);
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
            isRunning = true;
            runningBinder.resume();
        }
    }

    /**
     * 结束运动
     */
    public void finishSport() {
        Logger.debug(TAG,"finish");
        // The distance string is kilometres with two decimals, written by updateStats, so this
        // catches runs of 100 m or less; for example "0.10" counts as short. Such a run asks for
        // confirmation, and confirming stops it with discard and closes the screen. Without
        // confirmation nothing here stops the run.
        if (Float.parseFloat(sportModel.getDistance()) <= 0.1) {
            Logger.debug(TAG,"discard?");
            CommonDialog dialog = new CommonDialog(this,"跑步距离太短将不保存,确定结束？");
            dialog.setConfirm("确定", new DismissClickListener(dialog) {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    stopAndSaveRecord(true);
                    finish();
                }
            });
            dialog.show();
        } else {
            Logger.debug(TAG,"finish success");
            // A longer run is stopped and saved, and the returned file name is passed to the
            // upload page as the fileName query parameter.
            String filename = stopAndSaveRecord(false);

            UrlDispatcher.open(String.format("%s?%s=%s", PageRouter.Page.RUNNINGUPLOAD.getPath(), "fileName", filename));
            finish();
        }
    }


    private String stopAndSaveRecord(boolean isDiscard) {
        // The stop call comes before unbinding so that it goes through a live binding. Nulling
        // serviceConnection afterwards keeps a later repeat-login event from unbinding twice.
        String filename = runningBinder.stop(isDiscard);

        if (serviceConnection != null) {
            AppConfig.getApplication().unbindService(serviceConnection);
            serviceConnection = null;
        }
        return filename;
    }

    public void hiddenPage(View view){
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // On Lollipop and later, back plays the reveal in reverse, shrinking it to the 24dp start
        // radius, then hides the root and finishes with no window transition. Both end and cancel
        // close the screen. The run itself is not stopped here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator animator = ViewAnimationUtils.createCircularReveal(rootView, revealCenterX, revealCenterY, revealEndRadius, revealStartRadius);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.setVisibility(View.INVISIBLE);
                    finish();
                    overridePendingTransition(0, 0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    rootView.setVisibility(View.INVISIBLE);
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
            animator.start();
        } else {
            super.onBackPressed();
        }
    }

    public void onEventMainThread(BeeAppEventBecomeActive event) {
        // After the app comes back to the foreground, the next heartbeat refreshes every stat
        // rather than only the time. Heartbeats are skipped while the app is in the background or
        // the screen is locked.
        needsStatsRefresh = true;
    }
}
