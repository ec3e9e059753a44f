/*
 * Checks that the running-screen delegate finishes itself at once and forwards to the indoor or
 * outdoor running screen. The screen is chosen by the "type" extra and the "SOURCE" extra is
 * passed on, unless a run is kept alive, in which case BeeSportTracker.sportRecord decides. setUp
 * builds the app environment by hand on a plain Application. tearDown resets the tracker's static
 * fields, which would otherwise carry into later tests.
 */
package org.privilio.beesport.sport.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppConfig;
import org.privilio.beesport.BeeApplicationLike;
import org.privilio.beesport.base.event.BeeAppEventSetupEnvironEnd;
import org.privilio.beesport.sport.constant.RunningType;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeeRunningProcessDelegateActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BeeApplicationLike like = new BeeApplicationLike(app);
        // The app's setup is done here by hand through AppConfig, the event listeners and the
        // environ-end event, because @Config starts a plain Application.
        AppConfig.setup(like, "test", 1, false);
        like.setupEventListeners();
        like.onEventMainThread(new BeeAppEventSetupEnvironEnd());
        // the page the running screen is opened from
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        BeeSportTracker.keepAlive = false;
        BeeSportTracker.sportRecord = null;
    }

    private Intent open(String type) {
        Intent intent = new Intent(app, BeeRunningProcessDelegateActivity.class)
                .putExtra("type", type).putExtra("SOURCE", "notification");
        ActivityController<BeeRunningProcessDelegateActivity> controller =
                Robolectric.buildActivity(BeeRunningProcessDelegateActivity.class, intent).setup();
        // Idling runs the work the delegate posted, so the delegate has finished and started the
        // next screen before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // The intent the delegate started names the screen it chose.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void typeChoosesTheRunningScreenUnlessARunIsKeptAlive() {
        Intent next = open("indoor_run");
        assertEquals(BeeIndoorRunningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notification", next.getStringExtra("SOURCE"));
        assertEquals(BeeOutdoorRunningActivity.class.getName(), open("outdoor_run").getComponent().getClassName());

        // a run kept alive decides by its recorded type, whatever the extra says
        BeeSportTracker.keepAlive = true;
        BeeSportTracker.sportRecord = RunningType.runningOutdoor;
        // With keepAlive on, an outdoor record wins over the indoor_run extra, and the reverse
        // holds in the check below.
        assertEquals(BeeOutdoorRunningActivity.class.getName(), open("indoor_run").getComponent().getClassName());
        BeeSportTracker.sportRecord = RunningType.runningIndoor;
        assertEquals(BeeIndoorRunningActivity.class.getName(), open("outdoor_run").getComponent().getClassName());
    }
}
