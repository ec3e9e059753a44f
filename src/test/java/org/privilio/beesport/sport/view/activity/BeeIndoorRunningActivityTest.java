/*
 * Both tests drive the real running screen under Robolectric. A shadow accelerometer is
 * registered, synthetic samples are pushed to its listeners, and the tests poll the tracker
 * service and the views until the figures settle. The first test follows the end button through
 * the result page, the distance wheel and the publish page, to the copy the server returns. The
 * second test checks that confirming a too-short run leaves the list of saved runs unchanged,
 * clears the tracker's keep-alive flag and starts no further activity.
 */
package org.privilio.beesport.sport.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.R;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.ui.selector.base.BeeSelectorWheelView;
import org.privilio.beesport.sport.TestRuns;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.model.api.BeeRunningApiActivityData;
import org.privilio.beesport.sport.model.api.req.BeeRunningGetActivityParamModel;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * An indoor run: the steps come from the accelerometer's samples and make the distance shown; a
 * finished run's page lets the distance be adjusted, and the adjusted run is published; a run too
 * short to keep is, once confirmed, discarded and its screen closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BeeIndoorRunningActivityTest {

    /**
     * This fixture supplies the app, the launcher and the tracker service; it is closed after each
     * test so that one run's state does not reach the next.
     */
    private final RunningSetup setup = new RunningSetup();

    @After
    public void tearDown() {
        setup.close();
    }

    @Test
    public void aFinishedIndoorRunIsShownWithItsDistanceAdjustedOnTheWheelAndPublished() throws Exception {
        SensorManager sensors = (SensorManager) setup.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is registered before the run opens, so it exists by the time the run looks
        // for it.
        shadowOf(sensors).addSensor(accelerometer);
        Activity run = setup.openRun("indoor_run", Permissions.INDOOR_PERMISSIONS);
        setup.start(run);
        // 120 steps of 0.85 m
        for (int i = 0; i < 120 * 25; i++) {
            // Samples are 20 ms apart (50 a second) and the sine repeats every 25 samples, so each
            // step takes half a second and 3000 samples make 120 steps.
            float z = (float) (9.8 + 3 * Math.sin(2 * Math.PI * i / 25));
            // The timestamp is in nanoseconds: i × 20,000,000 ns is i × 20 ms.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, z})
                    .setTimestamp(i * 20000000L).build());
        }
        // 120 steps of 0.85 m make 102 m, so reaching 102 means every step has been counted.
        TestUsers.waitFor(() -> setup.service().getDistance() >= 102);

        // finished, the indoor result page opens with the saved run
        run.findViewById(R.id.button_end).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Only ACTION_DOWN is sent, so the button sees a press held down. The loop advances the
        // main looper 20 ms at a time, for up to 300 rounds, until the run is finishing; each
        // sleep gives background work time to catch up.
        for (int i = 0; i < 300 && !run.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        Activity result = setup.launcher.follow();
        assertEquals(BeeIndoorRunningUploadActivity.class, result.getClass());

        // the distance is put up three strides of 0.15 m a step (18 m each) on the wheel
        TestUsers.waitFor(() -> result.findViewById(R.id.sport_edit_diatance).getVisibility() == View.VISIBLE);
        result.findViewById(R.id.sport_edit_diatance).performClick();
        Dialog selector = ShadowDialog.getLatestDialog();
        BeeSelectorWheelView wheel = (BeeSelectorWheelView) selector.findViewById(R.id.bee_selector_wheelview);
        // Turning the wheel to position 0 and saving gives 102 m + 3 × 18 m = 156 m, shown as
        // 0.156 km.
        TestUsers.turnWheel(wheel, 0);
        selector.findViewById(R.id.bee_dialog_title_save_text).performClick();
        assertEquals("0.156", ((TextView) result.findViewById(R.id.sport_edit_diatance_result)).getText().toString());

        // saved, published with the adjusted distance, which the server keeps
        TestRuns.withText(result.getWindow().getDecorView(), "保存").performClick();
        Activity publish = setup.launcher.follow();
        // The publish text rounds 0.156 km to two places, giving 0.16.
        assertTrue(AppLauncher.visibleTexts(publish).contains("我在室内跑步0.16公里"));
        TestRuns.Uploaded uploaded = new TestRuns.Uploaded();
        // The listener is registered before publish is tapped, so the upload event that carries
        // the new activity id is not missed.
        EventBus.getDefault().register(uploaded);
        publish.findViewById(R.id.toolbar_right_action).performClick();
        TestUsers.waitFor(() -> uploaded.activityId > 0);
        EventBus.getDefault().unregister(uploaded);
        // Reads the run back from the server by its id, blocking until the single response
        // arrives.
        BeeRunningApiActivityData server = (BeeRunningApiActivityData) ApiClient.getInstance()
                .request(ApiEndpoints.runningEndpoint, new BeeRunningGetActivityParamModel(uploaded.activityId)).toBlocking().single();
        // The server holds the adjusted 156 m rather than the 102 m counted, and flags the run as
        // both indoor and adjusted.
        assertEquals(156, server.getPersonalResult().getDistance());
        assertTrue(server.getIndoor() && server.isAdjust());
    }

    @Test
    public void stepsOfTheSamplesMakeTheDistanceAndATooShortRunIsDiscarded() throws Exception {
        SensorManager sensors = (SensorManager) setup.app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity run = setup.openRun("indoor_run", Permissions.INDOOR_PERMISSIONS);
        assertEquals(BeeIndoorRunningActivity.class, run.getClass());
        setup.start(run);

        // 20 steps at 50 samples a second: the magnitude swings round gravity twice a second
        for (int i = 0; i < 500; i++) {
            // With the same 25-sample swing, 500 samples make 20 steps; at 0.85 m each that is 17
            // m, displayed as 0.02 km.
            float z = (float) (9.8 + 3 * Math.sin(2 * Math.PI * i / 25));
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, z})
                    .setTimestamp(i * 20000000L).build());
        }
        TextView distance = (TextView) run.findViewById(R.id.bee_running_distance_textview);
        // 20 steps of 0.85 m
        TestUsers.waitFor(() -> "0.02".equals(distance.getText().toString()));
        assertEquals(20, setup.service().getSteps());
        assertEquals(17, setup.service().getDistance(), 0.01);

        // finished at 17 m: the run is too short to keep; confirmed, it is discarded
        List<String> kept = new ArrayList<>(ManagerBus.getManager(RunningActivityUploader.class).listActivityNames());
        run.findViewById(R.id.button_end).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Dialog dialog = null;
        // Polls the main looper in 20 ms steps, for up to 300 rounds, until the confirmation
        // dialog appears.
        for (int i = 0; i < 300 && (dialog = ShadowDialog.getLatestDialog()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("跑步距离太短将不保存,确定结束？",
                ((TextView) dialog.findViewById(R.id.bee_common_dialog_title_textview)).getText().toString());
        // Confirming ends the run; idling the looper afterwards lets the finish take effect before
        // the checks run.
        dialog.findViewById(R.id.bee_common_dialog_confim_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(run.isFinishing());
        assertFalse(BeeSportTracker.keepAlive);
        assertEquals(kept, ManagerBus.getManager(RunningActivityUploader.class).listActivityNames());
        // No activity is started, unlike the long run, which opened the result page.
        assertNull(shadowOf(setup.app).getNextStartedActivity());
    }
}
