package org.privilio.beesport.sport.manager;

import a.does.not.Exists0;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.ali.fixHelper;
import com.amap.api.maps.model.LatLng;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventGoOnSporting;
import org.privilio.beesport.base.event.BeeAppEventLocationsUpdate;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.base.event.BeeAppEventSportKmFinish;
import org.privilio.beesport.base.event.BeeAppEventSportKmTip;
import org.privilio.beesport.base.event.BeeAppEventSportPauseRunning;
import org.privilio.beesport.base.event.BeeAppEventSportPhoneStatusIdle;
import org.privilio.beesport.base.event.BeeAppEventSportScreenStatusChanged;
import org.privilio.beesport.base.event.BeeAppEventSportStartRunning;
import org.privilio.beesport.base.event.BeeEventSupport;
import org.privilio.beesport.base.manager.LogUploader;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.sport.constant.RunningType;
import org.privilio.beesport.sport.model.api.req.BeeRunningActivitySerializeModel;
import org.privilio.beesport.sport.model.api.req.BeeRunningFeedContentPublishModel;
import org.privilio.beesport.sport.model.common.BeeRunningKmSection;
import org.privilio.beesport.sport.model.common.BeeRunningSession;
import org.privilio.beesport.sport.model.converter.ActivityAnalyseConverter;
import org.privilio.beesport.sport.model.converter.LocationCollectionConverter;
import org.privilio.beesport.sport.model.converter.RunningActivityConverter;
import org.privilio.beesport.sport.model.process.BeeRunningProcessInfo;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.service.category.base.BeeDaemonService;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.category.recorder.IndoorSportRecorder;
import org.privilio.beesport.sport.service.location.SportSummaryImpl;
import org.privilio.beesport.sport.service.receiver.BeeSportScreenStatusReceiver;
import org.privilio.beesport.sport.util.DurationFormatter;
import org.privilio.beesport.sport.view.activity.BeeRunningLockScreenActivity;
import org.privilio.beesport.sport.view.activity.BeeRunningProcessDelegateActivity;

/**
 * BeeRunningManager
 *
 * Sport lifecycle manager
 */
public class BeeRunningManager extends Service implements ActivitySectionProvider {

    /* Registers the native method bodies */
    static {
        fixHelper.fixfunc(new int[]{7038, 7039, 7040, 7041, 7042, 7043, 7044, 7045, 7046, 7047, 7048, 7049, 7050, 7051,
                7052, 7053, 7054, 7055, 7056, 7057, 7058, 7059, 7060, 7061, 7062, 7063, 7064, 7065, 7066, 7067, 7068,
                7069, 7070, 7071, 7072, 7073, 7074, 7075, 7076});
        // This runs after the registration. TAG stays null until class initialization reaches this
        // call.
        initStatics();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * getSimpleName keeps TAG in step with the class name if the class is renamed.
     */
    static void initStatics() {
        TAG = BeeRunningManager.class.getSimpleName();
    }

    /**
     * Android calls onCreate once per service instance, before onStartCommand or onBind.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        binder = new RunningBinder();
        EventBus.getDefault().register(this);
        // screen on and off can only be listened to while running
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The returned int tells Android whether and how to restart the service after the system kills
     * it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Prepares a run: an indoor one counts steps, an outdoor one follows the GPS. The name goes
     * with the run to the server as its source.
     */
    public void prepare(String name, boolean indoor) {
        sportName = name;
        category = SportCategoryFactory.createCategory(indoor ? RunningType.runningIndoor : RunningType.runningOutdoor,
                getApplicationContext());
        summary = new SportSummaryImpl(category);
        session = new BeeRunningSession(summary);
    }

    /**
     * Starts the prepared run (an outdoor one if none was prepared); a run already going is left
     * as it is. While it runs the tracker is kept alive, and the service stays in the foreground.
     */
    public void start() {
        if (category == null) {
            prepare(sportName, false);
        }
        if (category.isRunning()) {
            return;
        }
        boolean recovering = canRecover();
        if (!recovering) {
            RunningProcessCache.clearCache();
        }
        category.startSport();
        status = 1;
        BeeSportTracker.sportRecord = isIndoor() ? RunningType.runningIndoor : RunningType.runningOutdoor;
        BeeSportTracker.sportId = category.getSportId();
        if (recovering) {
            recoverRun();
        } else {
            RunningProcessCache.asyncSaveInfo(new BeeRunningProcessInfo(BeeSportTracker.sportRecord, BeeSportTracker.sportId));
        }
        setKeepAlive(true);
        EventBus.getDefault().post(new BeeAppEventSportStartRunning());
    }

    // pause
    public void pause() {
        if (category != null && category.isRunning() && !category.isPaused()) {
            setPaused(true);
            EventBus.getDefault().post(new BeeAppEventSportPauseRunning());
        }
    }

    // go on after a pause
    public void resume() {
        if (category != null && category.isRunning() && category.isPaused()) {
            setPaused(false);
            EventBus.getDefault().post(new BeeAppEventGoOnSporting());
        }
    }

    /**
     * Ends the run: the tracker stops, the crash cache is cleared, the service leaves the
     * foreground and the run's log goes to the server. The run's data stays readable until the
     * next run starts.
     */
    public void stop() {
        boolean ended = category != null && category.isRunning();
        if (ended) {
            category.stopSport();
            session.updateFromSummary();
        }
        status = 0;
        setKeepAlive(false);
        RunningProcessCache.clearCache();
        if (ended) {
            LogUploader.appendRemoteLog("finish").subscribe(new BeeRunningManager$1(this, BeeSportTracker.sportId));
        }
    }

    public BeeRunningSession getRunningSession() {
        return session;
    }

    // a location the user is at, while the run is paused
    public void addLocation(LatLng newLocation) {
        if (category != null) {
            category.setLastLocation(newLocation);
        }
    }

    /**
     * Overrides ActivitySectionProvider, so its signature must stay the same as the interface
     * method.
     */
    @Override
    public double getDistance() {
        return category == null ? 0 : category.getDistance();
    }

    // the metres gone up
    public float getClimb() {
        float climb = 0;
        for (BeeSportDataPoint point : getDataPoints()) {
            climb += Math.max(0, point.getElevationGain());
        }
        return climb;
    }

    public LatLng getLastLocation() {
        return category == null ? null : category.getLastLocation();
    }

    public int getSteps() {
        return category == null ? 0 : category.getStepCount();
    }

    // the time run, as 01:02:03, or as 02:03 under an hour unless hours are forced
    public String formatTime(boolean forceHours) {
        String time = DurationFormatter.formatHms(getTimeSeconds());
        return forceHours || getTimeSeconds() >= 3600 ? time : time.substring(3);
    }

    public Date getStartDate() {
        return category == null ? null : category.getStartTime();
    }

    public Date getFinishDate() {
        return category == null ? null : category.getEndTime();
    }

    @Override
    public int getTimeSeconds() {
        return summary == null ? 0 : summary.getTimeSeconds();
    }

    public boolean isIndoor() {
        return category instanceof IndoorSportRecorder;
    }

    // whether the run is going, not paused
    public boolean isRunning() {
        return status == 1;
    }

    @Override
    public List<BeeRunningKmSection> getKmSections() {
        return summary == null ? new ArrayList<BeeRunningKmSection>() : summary.getKmSections();
    }

    public List<BeeSportDataPoint> getDataPoints() {
        return category == null ? new ArrayList<BeeSportDataPoint>() : category.getDataPoints();
    }

    // the points so far, as they are now, for another thread
    public List<BeeSportDataPoint> copyDataPoints() {
        return new ArrayList<>(getDataPoints());
    }

    // the kilometres run to their end
    public List<BeeRunningKmSection> getFinishedKmSections() {
        List<BeeRunningKmSection> finished = new ArrayList<>();
        for (BeeRunningKmSection section : getKmSections()) {
            if (section.isFinished()) {
                finished.add(section);
            }
        }
        return finished;
    }

    /* Private methods */
    // shows the run's notification and keeps the service in the foreground; a tap opens the run
    private void showRunningNotification() {
        String channel = "running";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(channel, "跑步", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(this, BeeRunningProcessDelegateActivity.class)
                .putExtra("isFromNotification", true)
                .putExtra("SOURCE", "notification")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.mipmap.icon_app_white)
                .setContentTitle(isIndoor() ? "室内跑步" : "室外跑步")
                .setContentText(String.format("%s  %.2f公里", formatTime(false), getDistance() / 1000))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    private void hideRunningNotification() {
        stopForeground(true);
        notification = null;
    }

    // the interrupted run goes on, under its name, with its points and time
    private void recoverRun() {
        BeeRunningProcessInfo info = RunningProcessCache.recoverProcessInfo();
        BeeSportTracker.sportId = info.getRunningLogName();
        category.saveRunningPoints(info.getRunningLogName(), RunningProcessCache.recoverPoints());
    }

    // the daemon watches the run from its own process
    private void startDaemon() {
        startService(new Intent(this, BeeDaemonService.class));
    }

    private void stopDaemon() {
        stopService(new Intent(this, BeeDaemonService.class));
    }

    // a run going on is kept alive: the trackers know it, the daemon watches, the service stays in
    // the foreground
    private void setKeepAlive(boolean isRunning) {
        BeeSportTracker.keepAlive = isRunning;
        if (isRunning) {
            showRunningNotification();
            startDaemon();
        } else {
            hideRunningNotification();
            stopDaemon();
        }
    }

    private void setPaused(boolean isPaused) {
        if (isPaused) {
            category.pauseSport();
        } else {
            category.resumeSport();
        }
        status = isPaused ? 2 : 1;
    }

    // an interrupted run of this kind is kept to go on with
    private boolean canRecover() {
        BeeRunningProcessInfo info = RunningProcessCache.recoverProcessInfo();
        return info != null && info.getSportTypeEnum() == (isIndoor() ? RunningType.runningIndoor : RunningType.runningOutdoor);
    }

    /* Event handlers */
    // the screen went off during a run: the lock screen shows the run over the keyguard
    public void onEvent(BeeAppEventSportScreenStatusChanged event) {
        if (BeeSportTracker.keepAlive && !powerManager.isInteractive()) {
            startActivity(new Intent(this, BeeRunningLockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
    // a call ended during a run with the phone locked: the lock screen is back
    public void onEvent(BeeAppEventSportPhoneStatusIdle event) {
        if (BeeSportTracker.keepAlive && keyguardManager.isKeyguardLocked()) {
            startActivity(new Intent(this, BeeRunningLockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
    // a kilometre more: the voice tells the kilometres, the time run and the last one's time
    public void onEvent(BeeAppEventSportKmFinish event) {
        List<BeeRunningKmSection> kms = getFinishedKmSections();
        if (!kms.isEmpty()) {
            BeeRunningKmSection last = kms.get(kms.size() - 1);
            BeeAppEventSportKmTip tip = new BeeAppEventSportKmTip();
            tip.setKmIndex(kms.size());
            tip.setMySeconds((int) last.getAccumulativeSeconds());
            tip.setMyLastPace((int) last.getTimeIntervals());
            tip.setType(session.getType());
            EventBus.getDefault().post(tip);
        }
    }
    // each second the notification shows the time and distance run
    public void onEvent(BeeAppEventSportHeartbeat event) {
        if (notification != null) {
            showRunningNotification();
        }
    }
    // the points of the run so far go to the crash cache
    public void onEvent(BeeAppEventLocationsUpdate event) {
        if (BeeSportTracker.keepAlive) {
            RunningProcessCache.asyncSavePoints(event.getPointsArray());
        }
    }
    // none; it lets the service be registered on the bus
    public void onEvent(BeeEventSupport event) {
    }

    /* Private fields */
    private String sportName;
    private BeeRunningSession session;
    private SportSummaryImpl summary;
    private BeeSportTracker category;
    private KeyguardManager keyguardManager;
    private PowerManager powerManager;
    private ActivityManager activityManager;
    private RunningBinder binder;
    private Notification notification;

    /**
     * Starts at -1 until a run is started: 1 running, 2 paused, 0 ended.
     */
    private int status = -1;
    private static final int NOTIFICATION_ID = 7038;
    private BeeSportScreenStatusReceiver screenReceiver = new BeeSportScreenStatusReceiver();
    private static String TAG;
    private boolean active = true;


    /**
     * This is a non-static inner class, so each instance keeps its enclosing service reachable.
     */
    public class RunningBinder extends Binder {

        /* Registers the native method bodies */
        static {
            // This nested class is initialized separately, so its natives are registered only when
            // RunningBinder is first loaded.
            fixHelper.fixfunc(new int[]{2131, 2132, 2133, 2134, 2135, 2136, 2137, 2138, 2139, 2140, 2141, 2142, 2143,
                    2144});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public void start() {
            BeeRunningManager.this.start();
        }

        public void addLocation(LatLng item) {
            BeeRunningManager.this.addLocation(item);
        }

        public void prepare(String name, boolean indoor) {
            BeeRunningManager.this.prepare(name, indoor);
        }

        public void pause() {
            pauseRun();
        }

        public void resume() {
            resumeRun();
        }

        // ends the run without keeping it
        public void stop() {
            BeeRunningManager.this.stop();
        }

        public void pauseRun() {
            BeeRunningManager.this.pause();
        }

        public void resumeRun() {
            BeeRunningManager.this.resume();
        }

        public LatLng getLastLocation() {
            return BeeRunningManager.this.getLastLocation();
        }

        /**
         * Ends the run. Unless it is discarded, the run (its data, track and analysis) is saved
         * for the upload, and the name it is saved under is returned; a discarded run gives null.
         */
        public String stop(boolean discard) {
            BeeRunningManager.this.stop();
            if (discard || category == null) {
                return null;
            }
            BeeRunningActivitySerializeModel model = new BeeRunningActivitySerializeModel();
            model.setActivityData(RunningActivityConverter.buildActivityData(BeeRunningManager.this));
            model.setLocations(LocationCollectionConverter.buildLocationCollection(BeeRunningManager.this));
            model.setAnalyseData(ActivityAnalyseConverter.buildAnalyseData(summary.getProcessResult()));
            model.getAnalyseData().setEnvData(summary.getEnvData());
            model.getAnalyseData().setBasicData(summary.getBasicData());
            model.setRunComment(new BeeRunningFeedContentPublishModel());
            model.setSource(sportName);
            return ManagerBus.getManager(RunningActivityUploader.class).saveActivity(model);
        }

        public double getDistance() {
            return BeeRunningManager.this.getDistance();
        }

        public boolean isPaused() {
            return category != null && category.isPaused();
        }

        public int getSeconds() {
            return getTimeSeconds();
        }

        public List<BeeSportDataPoint> getDataPoints() {
            return BeeRunningManager.this.getDataPoints();
        }
    }

}
