/*
 * Shows a lock-screen panel during a run with the clock, date, elapsed time, distance, calories
 * and pace, and closes when the user slides the bee to the right. onCreate binds to the
 * BeeRunningManager service through the application context. RunningServiceConnection passes the
 * binder in through access$2000, and updateRunData reads distance and seconds from it. Each
 * BeeAppEventSportHeartbeat refreshes the clock, elapsed time and run figures, all written into
 * the BeeLockScreenModel that onViewBound attaches to the binding. onDestroy unregisters the model
 * from EventBus and unbinds the service.
 */
package org.privilio.beesport.sport.view.activity;

import a.does.not.Exists0;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.R;

import org.privilio.beesport.base.binding.ActivitySportLockScreenBinding;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.base.event.BeeEventSupport;
import org.privilio.beesport.base.view.activity.BaseBindingActivity;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.util.CalorieUtil;
import org.privilio.beesport.sport.util.DurationFormatter;
import org.privilio.beesport.sport.viewmodel.BeeLockScreenModel;

public class BeeRunningLockScreenActivity extends BaseBindingActivity<ActivitySportLockScreenBinding>
        implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private BeeLockScreenModel lockScreenModel;
    private View lockView;
    private ImageView leftImage;
    private ImageView middleImage;
    private ImageView rightImage;

    /**
     * X position of the finger at ACTION_DOWN; every slide offset and release distance is measured
     * from it.
     */
    private volatile float lastTouchX = Float.MIN_VALUE;

    /**
     * Set and cleared only through the service connection, so it is null until the service
     * connects and again after it disconnects.
     */
    private BeeRunningManager.RunningBinder serviceBinder;
    private ServiceConnection serviceConnection;

    // Method bodies are registered at runtime through fixHelper
    static {
        fixHelper.fixfunc(new int[]{5666, 5667, 5668, 5669, 5670, 5671, 5672, 5673, 5674, 5675, 5676, 5677, 5678, 5679,
                5680, 5681, 5682, 5683});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_sport_lock_screen;
    }

    /**
     * Shown over the keyguard, turning the screen on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_KEEP_SCREEN_ON also keeps the display awake for as long as the panel is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        bindRunningService();
    }

    /**
     * Lets the connection hand over the run's binder (null once it is lost); the panel shows the
     * run's figures at once.
     */
    static void access$2000(BeeRunningLockScreenActivity activity, BeeRunningManager.RunningBinder binder) {
        activity.serviceBinder = binder;
        activity.updateRunData();
    }

    // none; it lets the screen be registered on the bus
    public void onEvent(BeeEventSupport eventSupport) {
    }

    public void onEventMainThread(BeeAppEventSportHeartbeat eventSportHeartbeat) {
        updateClock();
        // The elapsed time comes from the heartbeat's own seconds count, not from the binder.
        lockScreenModel.setTimeLong(DurationFormatter.formatHms(eventSportHeartbeat.getSeconds()));
        updateRunData();
    }

    // the clock and the date on the panel
    private void updateClock() {
        Date now = new Date();
        // Clock and date are formatted from the same Date, so the two always agree; the clock uses
        // the 24-hour form.
        lockScreenModel.setCurrentTime(new SimpleDateFormat("HH:mm").format(now));
        lockScreenModel.setDate(new SimpleDateFormat("yyyy/MM/dd").format(now));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(lockScreenModel);
        unbindRunningService();
        super.onDestroy();
    }

    // the run's service, for its figures
    private void bindRunningService() {
        serviceConnection = new RunningServiceConnection(this);
        // Bound through the application context, so the unbind below uses that same context.
        // BIND_AUTO_CREATE creates the service if it is not already running.
        AppConfig.getApplication().bindService(new Intent(AppConfig.getApplication(), BeeRunningManager.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindRunningService() {
        if (serviceConnection != null) {
            AppConfig.getApplication().unbindService(serviceConnection);
            // Cleared so that a second call does nothing instead of unbinding twice.
            serviceConnection = null;
        }
    }

    // the binding is ready: the panel's model, and the bee that slides to unlock
    @Override
    protected void onViewBound() {
        lockScreenModel = new BeeLockScreenModel();
        binding.setViewModel(lockScreenModel);
        lockView = binding.touchView;
        leftImage = binding.leftImage;
        middleImage = binding.unlockButtonImage;
        rightImage = binding.rightImage;
        lockView.setOnTouchListener(this);
        updateClock();
    }

    // the run's distance, calories and pace on the panel
    private void updateRunData() {
        // Needs both the binder from the connection and the model from onViewBound; until both
        // exist, the figures are left unchanged.
        if (serviceBinder != null && lockScreenModel != null) {
            // Distance is truncated to whole metres before any figure is derived from it.
            int distance = (int) serviceBinder.getDistance();
            // Shown in kilometres with two decimals, so 2500 m gives "2.50".
            lockScreenModel.setDistance(String.format("%.2f", distance / 1000d));
            lockScreenModel.setCalorie(String.valueOf(CalorieUtil.calculateCalories(distance)));
            // Pace is seconds per kilometre and is skipped at zero distance to avoid dividing by
            // zero. For example, 900 s over 2500 m gives 900 / 2.5 = 360, which is passed to
            // formatMinSec.
            if (distance > 0) {
                lockScreenModel.setPace(DurationFormatter.formatMinSec((int) (serviceBinder.getSeconds() / (distance / 1000d))));
            }
        }
    }

    @Override
    protected boolean showDefaultStatusBar() {
        return false;
    }

    /**
     * The bee follows the finger to the right; let go beyond a third of the screen, the panel
     * closes and the run screen is back. Let go before, it slides back.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The view follows the finger but never moves left of where it started, because
                // negative offsets are clamped to 0.
                v.setTranslationX(Math.max(0, event.getRawX() - lastTouchX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The threshold is a third of the screen width in integer pixels, so on a
                // 1080-pixel screen a release more than 360 px right of touch-down closes the
                // panel. CANCEL is judged the same way as UP.
                if (event.getRawX() - lastTouchX > getResources().getDisplayMetrics().widthPixels / 3) {
                    finish();
                } else {
                    v.setTranslationX(0);
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    // a fling to the right unlocks as a slide does
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Needs a rightward velocity and the same one-third-width travel that the slide uses.
        if (velocityX > 0 && e2.getRawX() - e1.getRawX() > getResources().getDisplayMetrics().widthPixels / 3) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Static class that holds the activity in a field and hands each connect or disconnect to it
     * through access$2000, with null on disconnect.
     */
    static class RunningServiceConnection implements ServiceConnection {

        static {
            fixHelper.fixfunc(new int[]{1672, 1673});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        RunningServiceConnection(BeeRunningLockScreenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BeeRunningLockScreenActivity.access$2000(activity, (BeeRunningManager.RunningBinder) service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            BeeRunningLockScreenActivity.access$2000(activity, null);
        }

        final BeeRunningLockScreenActivity activity;
    }
}
