package org.privilio.beesport.sport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.base.event.BeeAppEventUploadTaskSuccess;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;
import org.privilio.beesport.sport.service.tracking.BeeTimerService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * For the tests of the pages of past runs: a run recorded by the app's own recorder and saved as
 * the run's end saves it (what BaseRunningActivity.finishRunning hands on by its name), and the
 * screens the app then asks for, started as the system would.
 */
public final class TestRuns {

    private TestRuns() {
    }

    /**
     * Records an outdoor run of the logged-in user through the app's run service and recorder,
     * as the run screen does, with the fixes and seconds given as the location service and the
     * clock would post them: a fix each second on a straight line north, the same way each
     * second, the distance (m) run in the seconds. Ends it as the finish button does; returns the
     * name the run is saved under.
     */
    public static String recordRun(int distance, int seconds) throws Exception {
        ServiceController<BeeRunningManager> service = Robolectric.buildService(BeeRunningManager.class).create();
        BeeRunningManager.RunningBinder binder = (BeeRunningManager.RunningBinder) service.get().onBind(null);
        binder.prepare("app", false);
        binder.start();
        BeeTimerService.getInstance().stop();
        float[] degree = new float[1];
        Location.distanceBetween(30.0, 120.0, 31.0, 120.0, degree);
        double step = (distance + 0.5) / (seconds - 1.0) / degree[0];
        for (int second = 1; second <= seconds; second++) {
            BeeSportGpsLocationModel fix = new BeeSportGpsLocationModel();
            fix.setLatitude(30.0 + second * step);
            fix.setLongitude(120.0);
            fix.setAccuracy(5);
            EventBus.getDefault().post(new BeeAppEventAmapLocation(fix));
            EventBus.getDefault().post(new BeeAppEventSportHeartbeat(second));
        }
        String name = binder.stop(false);
        service.destroy();
        // the analysis is written on an io thread
        RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
        TestUsers.waitFor(() -> uploader.readAnalysisData(name) != null);
        return name;
    }

    /** Uploads the saved run as the publish page starts it; returns the id the backend gave it. */
    public static long upload(String name) throws Exception {
        Uploaded listener = new Uploaded();
        EventBus.getDefault().register(listener);
        RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
        uploader.startUpload(uploader.loadActivity(name));
        TestUsers.waitFor(() -> listener.activityId > 0);
        EventBus.getDefault().unregister(listener);
        return listener.activityId;
    }

    /** Hears of an upload's success, as the publish page does. */
    public static class Uploaded {
        public volatile long activityId;

        public void onEvent(BeeAppEventUploadTaskSuccess event) {
            activityId = event.getActivityId();
        }
    }

    /** The shown view under root whose text is the given one (a button, a row of a menu), or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits for the screen the app asks for (routes are resolved on an Rx thread) and starts it,
     * and the app's screens that one asks for at once; returns the last.
     */
    public static Activity next() throws Exception {
        Activity top = null;
        Intent intent = TestUsers.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (; intent != null; intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (intent.getComponent() == null) {
                continue; // a system screen, such as the permission request
            }
            top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return top;
    }
}
