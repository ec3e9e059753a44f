package org.privilio.beesport.sport.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.base.event.BeeAppEventAccuracyLevel;
import org.privilio.beesport.base.event.BeeAppEventAccuracyLevelLow;
import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.base.event.BeeAppEventSportKmTip;
import org.privilio.beesport.base.manager.speech.SpeechTips;
import org.privilio.beesport.base.manager.speech.Voices;
import org.privilio.beesport.sport.constant.LocationAccuracy;
import org.privilio.beesport.sport.model.common.BeeRunningKmSection;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.tracking.BeeTimerService;
import org.privilio.beesport.sport.view.activity.BeeRunningLockScreenActivity;
import org.privilio.beesport.sport.view.activity.RunningSetup;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The run's rules, with the fixes and the seconds given by the test (as the location service and
 * the clock would post them): a fix is sampled each second, the run is cut into kilometres (each
 * told by the voice), and a pause breaks the track: neither the way moved nor the time paused
 * counts. Fixes from the phone's GPS are weighed by how sure they are; a call's end during a run
 * brings the lock screen back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeeRunningManagerTest {

    /** Degrees of latitude in about 101 m. */
    private static final double STEP = 0.00091;

    private ServiceController<BeeRunningManager> controller;
    private BeeRunningManager manager;
    private double latitude = 31.2;

    @Before
    public void setUp() throws Exception {
        RunningSetup.newProcess();
        AppConfig.setup(new BeeApplicationLike(RuntimeEnvironment.getApplication()), "test", 1, false);
        controller = Robolectric.buildService(BeeRunningManager.class).create();
        manager = controller.get();
    }

    @After
    public void tearDown() {
        manager.stop();
        controller.destroy();
    }

    @Test
    public void kilometresTimeAndAPauseThatBreaksTheTrack() {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        manager.prepare("test", false);
        manager.start();
        assertTrue(BeeSportTracker.keepAlive);
        BeeTimerService.getInstance().stop();
        run(1, 12);
        manager.pause();
        // moved 1 km while paused: not counted
        latitude += 10 * STEP;
        fix();
        manager.resume();
        BeeTimerService.getInstance().stop();
        run(13, 20);
        manager.stop();

        assertFalse(BeeSportTracker.keepAlive);
        assertEquals(20, manager.getTimeSeconds());
        // 11 steps before the pause and 7 after it, of about 101 m
        assertEquals(18 * 100.9, manager.getDistance(), 5);
        List<BeeRunningKmSection> kms = manager.getKmSections();
        assertEquals(2, kms.size());
        assertTrue(kms.get(0).isFinished());
        assertEquals(1000, kms.get(0).getActualDistance(), 0.001);
        assertEquals(11, kms.get(0).getTimeIntervals(), 0.001);
        assertFalse(kms.get(1).isFinished());
        assertEquals(18 * 100.9 - 1000, kms.get(1).getActualDistance(), 5);
        assertEquals(9, kms.get(1).getTimeIntervals(), 0.001);
        assertTrue(manager.getDataPoints().get(12).isFirstPoint());

        // the first kilometre was told: its time, said as 十一秒 after the words before it
        EventBus.getDefault().unregister(heard);
        assertEquals(1, heard.kmTips.size());
        assertEquals(1, heard.kmTips.get(0).getKmIndex());
        assertEquals(11, heard.kmTips.get(0).getMySeconds());
        assertEquals(List.of("beevoice/m_sport_tip.mp3", "beevoice/m_already_ran.mp3", "beevoice/m_1.mp3",
                "beevoice/m_kilometer.mp3", "beevoice/m_time_use.mp3", "beevoice/m_0.mp3", "beevoice/m_minute.mp3",
                "beevoice/m_10_s.mp3", "beevoice/m_1.mp3", "beevoice/m_second.mp3", "beevoice/m_come_on.mp3"),
                SpeechTips.sportTips(1, 11, 11, Voices.Encouragement.ComeOn));
        assertEquals(List.of("beevoice/m_4.mp3", "beevoice/m_10_s.mp3", "beevoice/m_2.mp3", "beevoice/m_point.mp3",
                "beevoice/m_0.mp3", "beevoice/m_5.mp3"), Voices.getVoices(Voices.Voice.Number, 42.05));
        // a fraction that rounds up to the next whole number is told as that number
        assertEquals(Voices.getVoices(Voices.Voice.Number, 5), Voices.getVoices(Voices.Voice.Number, 4.999));
    }

    @Test
    public void aFixFarOffTheWayIsDrawnBackAWeakOneIsLeftOutAndTheSignalIsTold() {
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager.prepare("test", false);
        manager.start();
        BeeTimerService.getInstance().stop();
        gps(latitude, 121.47, 10, 1);
        gps(latitude + STEP, 121.47, 10, 2);
        // 450 m east but only sure within 50 m: a twenty-sixth of the way is taken (17 m)
        gps(latitude + STEP, 121.4747, 50, 3);
        // sure only within 80 m: left out, the runner is where he was
        gps(latitude + 20 * STEP, 121.47, 80, 4);
        EventBus.getDefault().unregister(heard);

        assertEquals(100.9 + 17.2, manager.getDistance(), 1);
        assertEquals(List.of(LocationAccuracy.highAccuracy, LocationAccuracy.mediumAccuracy, LocationAccuracy.lowAccuracy), heard.levels);
        assertEquals(LocationAccuracy.mediumAccuracy, heard.lowSignal.getLastLevel());
    }

    @Test
    public void aCallEndedWithThePhoneLockedBringsTheLockScreenBack() {
        manager.prepare("test", false);
        manager.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BeeRunningLockScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A fix as the phone's GPS gives it, then the second's tick. */
    private void gps(double lat, double lon, float accuracy, int second) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis() + second * 1000L);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + second * 1000000000L);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(new BeeAppEventSportHeartbeat(second));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the run tells: the kilometres, the GPS signal. */
    public static class Heard {
        final List<BeeAppEventSportKmTip> kmTips = new ArrayList<>();
        final List<LocationAccuracy> levels = new ArrayList<>();
        BeeAppEventAccuracyLevelLow lowSignal;

        public void onEvent(BeeAppEventSportKmTip tip) {
            kmTips.add(tip);
        }

        public void onEvent(BeeAppEventAccuracyLevel level) {
            levels.add(level.getLevel());
        }

        public void onEvent(BeeAppEventAccuracyLevelLow low) {
            lowSignal = low;
        }
    }

    /** Seconds from to last: each second a fix 100 m north, then the tick. */
    private void run(int from, int last) {
        for (int second = from; second <= last; second++) {
            fix();
            EventBus.getDefault().post(new BeeAppEventSportHeartbeat(second));
            latitude += STEP;
        }
    }

    private void fix() {
        BeeSportGpsLocationModel fix = new BeeSportGpsLocationModel();
        fix.setLatitude(latitude);
        fix.setLongitude(121.47);
        fix.setAccuracy(5);
        EventBus.getDefault().post(new BeeAppEventAmapLocation(fix));
    }
}
