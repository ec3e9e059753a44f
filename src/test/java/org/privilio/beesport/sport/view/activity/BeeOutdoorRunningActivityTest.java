package org.privilio.beesport.sport.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.maps.MapView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.ui.photo.utils.MarkerRotationListener;
import org.privilio.beesport.sport.TestRuns;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.manager.RunningProcessCache;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.BeeRunningApiKmData;
import org.privilio.beesport.sport.model.api.req.BeeRunningActivitySerializeModel;
import org.privilio.beesport.sport.model.api.req.BeeRunningGetActivityParamModel;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

/**
 * An outdoor run as a user makes it: opened by its route, started, fed GPS fixes through
 * Android's LocationManager, paused and resumed, locked and unlocked, finished with a long press;
 * the after-run page opens and the saved run reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeOutdoorRunningActivityTest {

    private final RunningSetup setup = new RunningSetup();
    private long fixTime = System.currentTimeMillis();

    @After
    public void tearDown() {
        setup.close();
    }

    @Test
    public void outdoorRunCountsTheFixesAndIsSavedAndUploadedWhenFinished() throws Exception {
        Activity run = setup.openRun("outdoor_run", Permissions.OUTDOOR_PERMISSIONS);
        assertEquals(BeeOutdoorRunningActivity.class, run.getClass());
        setup.start(run);

        // four fixes 100 m apart, one a second: time, distance and pace grow on the screen
        TextView time = (TextView) run.findViewById(R.id.bee_running_time_textview);
        TextView distance = (TextView) run.findViewById(R.id.bee_running_distance_textview);
        TextView pace = (TextView) run.findViewById(R.id.bee_running_pace_textview);
        north(time, 31.2304, 4);
        nextSecond(time);
        nextSecond(time);
        assertEquals("00:00:06", time.getText().toString());
        assertEquals("0.30", distance.getText().toString());
        assertEquals("20''", pace.getText().toString());
        assertEquals("定位信号好", ((TextView) run.findViewById(R.id.txt_sport_gps)).getText().toString());

        // pause: the clock stands still; resume: it goes on
        tapSuspend(run);
        assertTrue(texts(run).contains("跑步暂停"));
        String paused = time.getText().toString();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, time.getText().toString());
        tapSuspend(run);
        assertTrue(texts(run).contains("跑步中"));
        nextSecond(time);
        // going on, the map draws the track so far
        MapView map = (MapView) run.findViewById(R.id.amap);
        assertEquals(6, map.getMap().getPolylines().get(map.getMap().getPolylines().size() - 1).getPoints().size());

        // locked, back does nothing; sliding the switch unlocks
        run.findViewById(R.id.sport_lock).performClick();
        run.onBackPressed();
        assertFalse(run.isFinishing());
        ((Switch) run.findViewById(R.id.slide_switch)).setChecked(true);
        assertTrue(run.findViewById(R.id.sport_unlock_bg).getVisibility() == View.VISIBLE);

        // the screen goes off: the lock screen shows over the keyguard; sliding the bee closes it
        PowerManager power = (PowerManager) setup.app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        setup.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Activity lockScreen = setup.launcher.follow();
        assertEquals(BeeRunningLockScreenActivity.class, lockScreen.getClass());
        assertTrue(texts(lockScreen).contains(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
        View bee = lockScreen.findViewById(R.id.touch_view);
        bee.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
        bee.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 10, 0));
        assertTrue(lockScreen.isFinishing());
        shadowOf(power).setIsInteractive(true);

        // a long press on the finish button saves the run and opens the after-run page
        Activity after = finish(run);
        assertEquals(BeeOutdoorRunningUploadActivity.class, after.getClass());
        assertFalse(BeeSportTracker.keepAlive);
        String fileName = after.getIntent().getStringExtra("fileName");

        // the saved run, uploaded as the publish page does, is the run the server keeps
        RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
        BeeRunningActivitySerializeModel saved = TestUsers.waitFor(() -> uploader.loadActivity(fileName).getAnalyseData() != null ? uploader.loadActivity(fileName) : null);
        uploader.startUpload(saved);
        TestUsers.waitFor(() -> saved.getActivityId() > 0);
        BeeRunningApiActivityData server = (BeeRunningApiActivityData) ApiClient.getInstance()
                .request(ApiEndpoints.runningEndpoint, new BeeRunningGetActivityParamModel(saved.getActivityId())).toBlocking().single();
        assertEquals(299, server.getPersonalResult().getDistance(), 2);
        assertTrue(server.getPersonalResult().getTimeSeconds() >= 6);
        List<BeeRunningApiKmData> kms = server.getSectionResult().get(0).getKmDataArrays();
        assertEquals(1, kms.size());
    }

    @Test
    public void withGpsOffTheRunLeadsToTheSettingsThenCountsDownAndRunsInTheForeground() throws Exception {
        setup.prepare(Permissions.OUTDOOR_PERMISSIONS);
        LocationManager locations = (LocationManager) setup.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        PreferenceStore.setUser(UserPrefKeys.userCountDown, "1");
        Activity run = setup.pick("outdoor_run");

        // the GPS is off: the dialog leads to the location settings
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestRuns.withText(dialog.getWindow().getDecorView(), "去开启").performClick();
        Intent settings = shadowOf(run).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(run).receiveResult(settings, Activity.RESULT_OK, null);
        assertFalse(dialog.isShowing());

        // the countdown of the run settings, then the run, shown in the notification
        run.findViewById(R.id.btn_sport_train_start).performClick();
        TextView count = (TextView) run.findViewById(R.id.text_count);
        TestUsers.waitFor(() -> "1".equals(count.getText().toString()));
        TestUsers.waitFor(() -> BeeSportTracker.keepAlive);
        assertEquals("GO", count.getText().toString());
        Notification notification = shadowOf(setup.service()).getLastForegroundNotification();
        assertEquals("室外跑步", shadowOf(notification).getContentTitle());
    }

    @Test
    public void anInterruptedRunGoesOnWithItsWayAndTimeWhenTheAppStartsAgain() throws Exception {
        Activity run = setup.openRun("outdoor_run", Permissions.OUTDOOR_PERMISSIONS);
        setup.start(run);
        TextView time = (TextView) run.findViewById(R.id.bee_running_time_textview);
        north(time, 31.2304, 11);
        // every ten points are kept on the phone as the run goes; then the app is killed
        TestUsers.waitFor(() -> RunningProcessCache.hasCache() && RunningProcessCache.recoverPoints().size() == 1);
        setup.kill();
        // the phone has no fix yet when the app starts again: the run waits for the next one
        shadowOf((LocationManager) setup.app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);

        // started again, the home finds the run and opens it: it goes on from its ten points
        long restarted = System.currentTimeMillis();
        setup.launcher.launch();
        TestUsers.waitFor(() -> BeeSportTracker.keepAlive);
        assertEquals(9 * 99.8, setup.service().getDistance(), 1);
        // the home's run button shows it
        UrlDispatcher.open(PageRouter.Page.RUNNING.getPath());
        Activity again = setup.launcher.follow();
        assertEquals(BeeOutdoorRunningActivity.class, again.getClass());
        TextView timeAgain = (TextView) again.findViewById(R.id.bee_running_time_textview);
        // the way from where the app was lost to the next fix is not counted; the next 100 m are
        fix(31.2304 + 20 * 0.0009);
        nextSecond(timeAgain);
        // its clock goes on from the kept ten seconds, one a second since the start
        int shown = Integer.parseInt(timeAgain.getText().toString().substring(6));
        assertTrue(shown >= 11 && shown <= 11 + (System.currentTimeMillis() - restarted) / 1000);
        fix(31.2304 + 21 * 0.0009);
        nextSecond(timeAgain);
        assertEquals(10 * 99.8, setup.service().getDistance(), 1);
    }

    @Test
    public void aSecondRunCountsOnlyItsOwnWayNotTheJumpFromWhereTheFirstEnded() throws Exception {
        SensorManager sensors = (SensorManager) setup.app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        Activity run = setup.openRun("outdoor_run", Permissions.OUTDOOR_PERMISSIONS);
        setup.start(run);
        TextView time = (TextView) run.findViewById(R.id.bee_running_time_textview);
        north(time, 31.2304, 3);
        finish(run);
        // the finished run's screen no longer listens for the heading
        assertFalse(shadowOf(sensors).getListeners().stream().anyMatch(l -> l instanceof MarkerRotationListener));

        // the next run starts about 870 m further north; the phone still knows the last fix,
        // and a second goes by before the first fresh one
        Activity second = setup.page("outdoor_run");
        setup.start(second);
        TextView secondTime = (TextView) second.findViewById(R.id.bee_running_time_textview);
        nextSecond(secondTime);
        north(secondTime, 31.2400, 3);
        nextSecond(secondTime);
        assertEquals("0.20", ((TextView) second.findViewById(R.id.bee_running_distance_textview)).getText().toString());
    }

    /** A long press on the finish button; the run's page ends and the after-run page opens. */
    private Activity finish(Activity run) throws Exception {
        View finish = run.findViewById(R.id.button_end);
        finish.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 0; i < 300 && !run.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(run.isFinishing());
        return setup.launcher.follow();
    }

    /** The given number of fixes 100 m apart going north from a latitude, one each second of the run. */
    private void north(TextView time, double from, int fixes) throws Exception {
        for (int i = 0; i < fixes; i++) {
            fix(from + i * 0.0009);
            nextSecond(time);
        }
    }

    /** A GPS fix 10 m accurate, one second after the last, on the same meridian. */
    private void fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(121.4737);
        location.setAccuracy(10);
        fixTime += 1000;
        location.setTime(fixTime);
        location.setElapsedRealtimeNanos(fixTime * 1000000L);
        shadowOf((LocationManager) setup.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void nextSecond(TextView time) throws Exception {
        final String before = time.getText().toString();
        TestUsers.waitFor(() -> !before.equals(time.getText().toString()));
    }

    /** A tap on the pause/go-on button; the panel's slide is let to end. */
    private static void tapSuspend(Activity run) {
        run.findViewById(R.id.button_suspend).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> texts(Activity activity) {
        return AppLauncher.visibleTexts(activity);
    }
}
