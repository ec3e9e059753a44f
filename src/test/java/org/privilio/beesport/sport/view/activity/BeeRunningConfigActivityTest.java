/*
 * Checks the running pages' settings and background helpers through a RunningSetup that each test
 * prepares with the outdoor permissions and that tearDown closes after every test. It covers the
 * one-time guide over the run page, kept in the TEMP cache under "sport_guide", and the countdown
 * and voice choices that the next start uses. It also covers the battery-optimisation guide, the
 * daemon service that reopens a run left in RunningProcessCache, and the live trail page that
 * draws simulated GPS fixes. Much of this state is static or on disk, such as
 * BeeSportTracker.keepAlive and the caches, which is why some tests clear it themselves.
 */
package org.privilio.beesport.sport.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.d.StorageDomain;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.util.keepalive.BeeKeepAliveActivity;
import org.privilio.beesport.base.util.keepalive.BeeKeepAliveManager;
import org.privilio.beesport.base.view.ui.photo.activity.BeeRealTimeTrailActivity;
import org.privilio.beesport.base.view.ui.selector.base.BeeSelectorWheelView;
import org.privilio.beesport.sport.TestRuns;
import org.privilio.beesport.sport.constant.RunningType;
import org.privilio.beesport.sport.manager.RunningProcessCache;
import org.privilio.beesport.sport.model.process.BeeRunningPointsArray;
import org.privilio.beesport.sport.model.process.BeeRunningProcessInfo;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.service.category.base.BeeDaemonService;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.util.BeeSportDataStore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The run settings (opened from the run screen's gear) are kept for the next run; the keep-alive
 * guide, the daemon that revives a run and the live trail work when started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeRunningConfigActivityTest {

    /**
     * Holds the launcher, application and pages of one test, and JUnit builds a new instance for
     * each test.
     */
    private final RunningSetup setup = new RunningSetup();

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        setup.close();
    }

    @Test
    public void theGuideOverTheFirstRunPageGoesWithATapAndDoesNotComeBack() throws Exception {
        setup.prepare(Permissions.OUTDOOR_PERMISSIONS);
        // no run page was opened on this phone yet (an earlier test's files stay in a shared JVM)
        BeeSportDataStore.removeCache(StorageDomain.TEMP, "sport_guide");
        // Removal is awaited because the value may be cleared in the background, and the test
        // relies on the guide showing only while this key is absent.
        TestUsers.waitFor(() -> BeeSportDataStore.getCachedString(StorageDomain.TEMP, "sport_guide") == null);
        Activity run = setup.page("outdoor_run");
        assertNotNull(RunningSetup.guide(run));
        // Tapping the guide's setting icon dismisses the guide but, as the next checks show,
        // leaves the run page open.
        RunningSetup.guide(run).getSettingIcon().performClick();
        assertNull(RunningSetup.guide(run));
        assertFalse(run.isFinishing());
        // Waits until the key is written; with the key present, the indoor run page opened next
        // shows no guide, so one flag covers both run types.
        TestUsers.waitFor(() -> BeeSportDataStore.getCachedString(StorageDomain.TEMP, "sport_guide"));
        assertNull(RunningSetup.guide(setup.page("indoor_run")));
    }

    @Test
    public void theCountdownAndVoiceChosenAreKeptForTheNextRun() throws Exception {
        setup.prepare(Permissions.OUTDOOR_PERMISSIONS);
        // A stored countdown of 5 shows on the settings page as "5秒", where 秒 means seconds.
        PreferenceStore.setUser(UserPrefKeys.userCountDown, "5");
        Activity run = setup.pick("outdoor_run");
        run.findViewById(R.id.toolbar_right_action).performClick();
        // The gear is the run page's toolbar right action, and follow takes the activity that the
        // tap started.
        Activity config = setup.launcher.follow();
        assertEquals(BeeRunningConfigActivity.class, config.getClass());
        TextView countdown = (TextView) config.findViewById(R.id.bee_running_countdown_textview);
        assertEquals("5秒", countdown.getText().toString());

        // 3 s on the wheel, and the voice off
        ((View) countdown.getParent()).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        BeeSelectorWheelView wheel = (BeeSelectorWheelView) selector.findViewById(R.id.bee_selector_countdown_wheelview);
        // Index 0 on the countdown wheel is the 3 s choice, as the label shows after saving.
        TestUsers.turnWheel(wheel, 0);
        selector.findViewById(R.id.bee_dialog_title_save_text).performClick();
        assertEquals("3秒", countdown.getText().toString());
        config.findViewById(R.id.bee_sysconfig_voice_btn).performClick();
        // The voice switch is stored per user as "close" at once, before the page is left.
        assertEquals("close", PreferenceStore.getUser(UserPrefKeys.isCloseVoice));
        // Back returns to the run page still held in run, whose start button is pressed next.
        config.onBackPressed();

        // the next run counts down from 3, then starts
        run.findViewById(R.id.btn_sport_train_start).performClick();
        TextView count = (TextView) run.findViewById(R.id.text_count);
        // The count starts at the chosen 3, not at the 5 set at the start of the test.
        TestUsers.waitFor(() -> "3".equals(count.getText().toString()));
        // keepAlive turning true marks that the run itself started after the countdown.
        TestUsers.waitFor(() -> BeeSportTracker.keepAlive);
    }

    @Test
    public void theKeepAliveGuideLeadsToTheSettingsAndTheDaemonRevivesAnInterruptedRun() throws Exception {
        setup.prepare(Permissions.OUTDOOR_PERMISSIONS);
        // the manager is the process's; in a JVM shared with other tests it may hold an earlier
        // test's application
        Field context = BeeKeepAliveManager.class.getDeclaredField("context");
        context.setAccessible(true);
        // Points the keep-alive manager at this test's application, so the guide's started intents
        // can be read from setup.app.
        context.set(BeeKeepAliveManager.getInstance(), setup.app);
        // this phone still optimises the app's battery: the guide says so and leads to the setting
        Activity guide = Robolectric.buildActivity(BeeKeepAliveActivity.class).setup().get();
        assertTrue(AppLauncher.visibleTexts(guide).contains("请允许蜂潮运动忽略电池优化，以免跑步时被系统关闭"));
        guide.findViewById(R.id.keep_alive_fab).performClick();
        // The guide's button asks the system, through the standard settings action, to exempt the
        // app from battery optimisation.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                shadowOf(setup.app).getNextStartedActivity().getAction());

        // a run was going when the app's process died: the daemon opens it again by its link
        BeeSportDataPoint point = new BeeSportDataPoint();
        point.setSequence(1);
        RunningProcessCache.asyncSaveInfo(new BeeRunningProcessInfo(RunningType.runningOutdoor, "1_1"));
        RunningProcessCache.appendPointsToFile(new BeeRunningPointsArray(Collections.singletonList(point)));
        // asyncSaveInfo writes in the background, so the test polls until recoverProcessInfo
        // returns the saved state and the daemon has a run to find.
        TestUsers.waitFor(() -> RunningProcessCache.recoverProcessInfo());
        // An empty process list makes the activity manager report no running app processes, which
        // is the case of a process that died during a run.
        shadowOf((ActivityManager) setup.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        ServiceController<BeeDaemonService> daemon = Robolectric.buildService(BeeDaemonService.class).create().startCommand(0, 1);
        // Ten seconds of main-looper time let the daemon's posted work run before its started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent revive = shadowOf(setup.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, revive.getAction());
        // runningOutdoor reaches the link as type=outdoor_run, together with RECOVER_RUNNING=true.
        assertEquals("bee://sport/running?RECOVER_RUNNING=true&type=outdoor_run", revive.getDataString());
        daemon.destroy();
        // Destroying the daemon and clearing the cache keep later tests in the same JVM from
        // finding a run to recover.
        RunningProcessCache.clearCache();
    }

    @Test
    public void theLiveTrailDrawsTheRunAsItGoes() throws Exception {
        setup.prepare(Permissions.OUTDOOR_PERMISSIONS);
        Activity trail = Robolectric.buildActivity(BeeRealTimeTrailActivity.class).setup().get();
        // "开始" starts the trail, and keepAlive being true shows that the tracker is running.
        TestRuns.withText(trail.getWindow().getDecorView(), "开始").performClick();
        assertTrue(BeeSportTracker.keepAlive);
        for (int i = 0; i < 3; i++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // The fixes step 0.0009° north each time, about 100 m, one second apart on both the
            // wall clock and the elapsed-realtime clock, with 10 m accuracy.
            location.setLatitude(31.2304 + i * 0.0009);
            location.setLongitude(121.4737);
            location.setAccuracy(10);
            location.setTime(System.currentTimeMillis() + i * 1000L);
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + i * 1000000000L);
            shadowOf((LocationManager) setup.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
            // Idling after each fix lets the location listener handle it before the next fix
            // arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        MapView map = (MapView) trail.findViewById(R.id.amap);
        // The route line is the polyline at index 2, and it holds all three fixes.
        assertEquals(3, map.getMap().getPolylines().get(2).getPoints().size());
        // The first marker sits at the latest fix: 31.2304 + 2 × 0.0009 = 31.2322.
        assertEquals(31.2322, map.getMap().getMarkers().get(0).getPosition().latitude, 0.00001);

        // "结束" ends the trail, which turns keepAlive back off.
        TestRuns.withText(trail.getWindow().getDecorView(), "结束").performClick();
        assertFalse(BeeSportTracker.keepAlive);
    }
}
