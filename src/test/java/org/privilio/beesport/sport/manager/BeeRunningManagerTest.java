package org.privilio.beesport.sport.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.sport.model.common.BeeRunningKmSection;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.tracking.BeeTimerService;
import org.privilio.beesport.sport.view.activity.RunningSetup;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The run's rules, with the fixes and the seconds given by the test (as the location service and
 * the clock would post them): a fix is sampled each second, the run is cut into kilometres, and a
 * pause breaks the track: neither the way moved nor the time paused counts.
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
        manager.g();
        controller.destroy();
    }

    @Test
    public void kilometresTimeAndAPauseThatBreaksTheTrack() {
        manager.a("test", false);
        manager.d();
        assertTrue(BeeSportTracker.keepAlive);
        BeeTimerService.getInstance().c();
        run(1, 12);
        manager.e();
        // moved 1 km while paused: not counted
        latitude += 10 * STEP;
        fix();
        manager.f();
        BeeTimerService.getInstance().c();
        run(13, 20);
        manager.g();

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
