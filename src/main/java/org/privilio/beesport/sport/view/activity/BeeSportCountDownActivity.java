/*
 * Shows a countdown before a run, then opens BeeRunningActivity. It binds BeeRunningManager
 * through the application context only to hold a binder for notifyBack on a back press. If a run
 * is already alive, the countdown is skipped entirely. The start value comes from user
 * preferences, with 3 as the default. An Rx interval ticks on the main thread, showing each number
 * and then GO, posting BeeEventCountDown with the current value, and launching the running screen
 * one tick after GO.
 */
package org.privilio.beesport.sport.view.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.R;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.event.BeeEventCountDown;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.StatusBarUtil;
import org.privilio.beesport.base.util.LocationUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BeeSportCountDownActivity extends BaseActivity {

    public static final String TAG = BeeSportCountDownActivity.class.getSimpleName();
    private Subscription countDownSubscription;

    /**
     * Decremented on every tick and allowed to go negative; the value -2 is what ends the
     * countdown.
     */
    private int countdownValue = 3;
    /**
     * Ensures the countdown starts only on the first resume, so returning to the screen does not
     * start a second interval.
     */
    private boolean hasStarted = false;
    private TextView countText;
    private String source;
    private BeeRunningManager.RunningBinder runningBinder;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            runningBinder = (BeeRunningManager.RunningBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_count_down;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.info(TAG, "onCreate");

        contentView.setBackgroundResource(R.color.colorBackground);
        StatusBarUtil.setTranslucent(this, 0.0f);

        source = getIntent().getStringExtra("source");

        countText = (TextView) findViewById(R.id.text_count);

        String countdownStr = PreferenceStore.getUser(UserPrefKeys.userCountDown);
        // The preference is stored as a string. Missing or empty keeps the default of 3.
        if (!TextUtils.isEmpty(countdownStr)) {
            countdownValue = Integer.valueOf(countdownStr);
        }

        // bind service
        Intent intent = new Intent(AppConfig.getApplication(), BeeRunningManager.class);
        AppConfig.getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected boolean showDefaultStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If a run is already going, the countdown is skipped (runningBinder may not be connected
        // yet at the first resume, so only keepAlive is asked).
        if (BeeSportTracker.keepAlive) {
            gotoSportActivity();
            if(serviceConnection != null){
                AppConfig.getApplication().unbindService(serviceConnection);
                serviceConnection = null;
            }
        } else if (!hasStarted) {
            hasStarted = true;
            final Animation scaleAnim = AnimationUtils.loadAnimation(this, R.anim.scale);
            // The first tick comes after 100 ms, then one every 1000 ms. With a start of 3, the
            // ticks show 3, 2, 1 and GO (posting 3, 2, 1, 0). The next tick shows nothing and
            // moves the value to -2, so navigation happens about one second after GO.
            countDownSubscription = Observable.interval(100, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            onTick(aLong);
                        }

                        public void onTick(Long aLong) {
                            if (countdownValue >= 0) {
                                if (countdownValue == 0) {
                                    countText.setTextSize(180);
                                    countText.setText("GO");
                                } else {
                                    countText.setText(countdownValue + "");
                                }
                                countText.startAnimation(scaleAnim);
                                EventBus.getDefault().post(new BeeEventCountDown(countdownValue));
                            }

                            countdownValue--;
                            if (countdownValue == -2) {
                                // Unsubscribing before navigating prevents further ticks from
                                // running after the screen starts to finish.
                                countDownSubscription.unsubscribe();
                                gotoSportActivity();
                            }
                        }
                    });
        }
    }

    private void gotoSportActivity() {
        Logger.info(TAG, "goto sportActivity");
        Intent i = new Intent(this, BeeRunningActivity.class);
        if (StringUtil.isNotNullOrEmpty(source)) {
            // Sent under the SOURCE key, which BeeRunningActivity reads. With no source, no extra
            // is added and that screen starts the run with a null source.
            i.putExtra("SOURCE", source);
        }
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown still running when the screen closes early, so no tick can navigate
        // after destruction.
        if (countDownSubscription != null && !countDownSubscription.isUnsubscribed())
            countDownSubscription.unsubscribe();
        // the binding is made on the application context, so it is released here
        if (serviceConnection != null) {
            AppConfig.getApplication().unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        LocationUtil.stopLocation();
        // The binder is null if the service has not connected yet. In that case only location is
        // stopped.
        if (runningBinder != null) {
            runningBinder.notifyBack();
        }
    }
}
