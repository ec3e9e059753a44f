package org.privilio.beesport.sport.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.view.View;

import java.lang.reflect.Field;

import org.privilio.beesport.AppLauncher;
import org.privilio.beesport.TestUsers;
import org.privilio.beesport.base.constant.UserPrefKeys;
import org.privilio.beesport.base.manager.PreferenceStore;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.sport.TestRuns;
import org.privilio.beesport.sport.manager.BeeRunningManager;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.category.recorder.AbstractSportRecorder;
import org.privilio.beesport.sport.service.category.recorder.GpsSportRecorder;
import org.privilio.beesport.sport.service.category.recorder.IndoorSportRecorder;
import org.privilio.beesport.sport.service.tracking.BeeAmapLocationService;
import org.privilio.beesport.sport.service.tracking.BeeLocationEventService;
import org.privilio.beesport.sport.service.tracking.BeeSensorService;
import org.privilio.beesport.sport.service.tracking.BeeTimerService;
import org.privilio.beesport.sport.service.tracking.BeeWakeLockService;
import org.privilio.beesport.sport.view.panel.SportSettingView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowStatFs;

/**
 * For the run screens' tests: the app started and a user logged in, no countdown before a run,
 * room on the device, and the run service bound as the system would bind it. The run's
 * process-wide helpers are made anew, as in a new process (they keep the first context given).
 */
public class RunningSetup {

    final Application app = RuntimeEnvironment.getApplication();
    final AppLauncher launcher = new AppLauncher();
    private ServiceController<BeeRunningManager> service;

    /** Starts the app, logs in, grants the permissions and picks a run of that type. */
    Activity openRun(String type, String[] permissions) throws Exception {
        prepare(permissions);
        return pick(type);
    }

    /** Starts the app, logs in, grants the permissions; no countdown, room on the device. */
    void prepare(String[] permissions) throws Exception {
        newProcess();
        PreferenceStore.setDefault(UserPrefKeys.isCloseVoiceScoped, "true");
        launcher.launch();
        TestUsers.login();
        PreferenceStore.setUser(UserPrefKeys.userCountDown, "0");
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        shadowOf(app).grantPermissions(permissions);
        bindService();
    }

    /** The home's run button leads to the start page, where the user picks the kind of run. */
    Activity page(String type) throws Exception {
        UrlDispatcher.open(PageRouter.Page.RUNNING.getPath());
        Activity start = launcher.follow();
        TestRuns.withText(start.getWindow().getDecorView(), "outdoor_run".equals(type) ? "户外跑" : "室内跑").performClick();
        return launcher.follow();
    }

    /** As page, and the user taps away the guide where it shows over the run page. */
    Activity pick(String type) throws Exception {
        Activity run = page(type);
        if (guide(run) != null) {
            guide(run).getBg().performClick();
        }
        return run;
    }

    /** The run's service, bound as the system binds it. */
    private void bindService() {
        service = Robolectric.buildService(BeeRunningManager.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BeeRunningManager.class),
                service.get().onBind(null));
    }

    /**
     * The system kills the app during a run: its screens, service, recorders and clock are gone
     * (the files it wrote stay); a new process starts without them.
     */
    void kill() throws Exception {
        for (AbstractSportRecorder recorder : new AbstractSportRecorder[]{GpsSportRecorder.init(app), IndoorSportRecorder.init(app)}) {
            if (recorder.isRunning()) {
                recorder.stopSport();
            }
        }
        BeeSportTracker.keepAlive = false;
        launcher.close();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // a new process has no screens asked for
        }
        service.destroy();
        newProcess();
        bindService();
    }

    /** The run's process-wide helpers (the recorders, location, sensors, clock) are made anew. */
    public static void newProcess() throws Exception {
        for (Class<?> cls : new Class<?>[]{BeeAmapLocationService.class, BeeLocationEventService.class, BeeSensorService.class,
                BeeTimerService.class, BeeWakeLockService.class, GpsSportRecorder.class, IndoorSportRecorder.class}) {
            Field instance = cls.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The guide over a run page (the settings view it adds to the window), or null. */
    static SportSettingView guide(Activity run) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(run.getWindowManager())).getViews()) {
            if (view instanceof SportSettingView) {
                return (SportSettingView) view;
            }
        }
        return null;
    }

    /** Taps the start button; the run starts once the service is connected. */
    void start(Activity run) throws Exception {
        run.findViewById(org.privilio.beesport.R.id.btn_sport_train_start).performClick();
        TestUsers.waitFor(() -> BeeSportTracker.keepAlive);
    }

    BeeRunningManager service() {
        return service.get();
    }

    void close() {
        if (service != null && BeeSportTracker.keepAlive) {
            service.get().stop();
        }
        launcher.close();
        if (service != null) {
            service.destroy();
        }
    }
}
