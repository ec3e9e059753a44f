/*
 * Records a run as a list of one-second points. startSport clears the old state, registers the
 * recorder on the EventBus and starts location updates, the clock, the wake lock, the
 * accelerometer and step counting. Each heartbeat event goes through HeartbeatSampler, which asks
 * the subclass for that second's sample (getPointAt) and point (createPoint) and fills any skipped
 * seconds. It then adds the point, which updates the totals in dataProcessor and marks kilometre,
 * hundred-metre and ten-second boundaries. Pause and resume stop and restart only the clock and
 * step side, and stopSport releases everything. A pause marks the last point so the next point
 * starts a new stretch.
 */
package org.privilio.beesport.sport.service.category.recorder;

import a.does.not.Exists0;

import android.content.Context;
import android.hardware.Sensor;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.privilio.beesport.base.event.BeeAppEventLocationsUpdate;
import org.privilio.beesport.base.event.BeeAppEventRealTimeLocation;
import org.privilio.beesport.base.event.BeeAppEventSensorData;
import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.base.event.BeeAppEventSportKmFinish;
import org.privilio.beesport.sport.model.process.BeeRunningPointsArray;
import org.privilio.beesport.sport.model.process.BeeRunningSummary;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;
import org.privilio.beesport.sport.service.tracking.BeeAmapLocationService;
import org.privilio.beesport.sport.service.tracking.BeeLocationEventService;
import org.privilio.beesport.sport.service.tracking.BeeSensorService;
import org.privilio.beesport.sport.service.tracking.BeeSportRecorderService;
import org.privilio.beesport.sport.service.tracking.BeeTimerService;
import org.privilio.beesport.sport.service.tracking.BeeWakeLockService;
import org.privilio.beesport.sport.util.CalorieUtil;
import org.privilio.beesport.sport.util.DataPointUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 抽象类，实现所有与行为有关的方法，例如开始运动，停止运动
 */
public abstract class AbstractSportRecorder<T> extends BeeSportTracker {
    private static String TAG = null;

    /**
     * Replaced, not cleared, by loadPoints and resetState. Being volatile, a reassignment is seen
     * by other threads. getDataPoints and getPoints hand out this same list.
     */
    private volatile ArrayList<BeeSportDataPoint> points = new ArrayList<>();

    /**
     * The clock: started at sampleIndex by startHeartbeat and setSampleIndex, and stopped by
     * stopHeartbeat.
     */
    protected BeeTimerService dataCollector;

    /**
     * Running totals of the run: distance, step count, start and end time. addPoint adds to them,
     * and getDistance and getEndTime read them. resetState swaps in a new one.
     */
    protected BeeRunningSummary dataProcessor;

    /**
     * Started and stopped together with heartbeatCounter by the location methods, so it keeps
     * running through a pause.
     */
    protected BeeAmapLocationService pointSaver;

    /**
     * Fed accelerometer x, y, z while running and unpaused; it gives getStepCount, and its
     * settings are refreshed at each start.
     */
    private BeeSportRecorderService stepRecorder;

    private BeeWakeLockService wakeLockService;

    private BeeSensorService sensorListener;

    protected BeeLocationEventService heartbeatCounter;

    private Date startTime;

    /**
     * The run's current second, set from each heartbeat event. startHeartbeat restarts the clock
     * from it, so a resumed run goes on where it stopped.
     */
    private int sampleIndex;

    private int segmentIndex;

    private int heartRate;

    /**
     * Public: the subclasses' isFinished and the GPS fix filter read it as well.
     */
    public boolean running;

    /**
     * Written by setPaused and access$2600, and read by the heartbeat sampler. While true, no
     * point is taken and no step is counted.
     */
    private volatile boolean paused;

    /**
     * Set only by stopSport and cleared by resetState; the subclasses' isFinished goes by running
     * and the end time instead.
     */
    private boolean finished = false;

    /**
     * The last computed speed. Until a point with a second above zero exists, Float.MIN_VALUE (the
     * smallest positive float) is returned. resetState does not touch it.
     */
    private float speed = Float.MIN_VALUE;

    static {
        fixHelper.fixfunc(new int[]{4422, 4423, 4424, 4425, 4426, 4427, 4428, 4429, 4430, 4431, 4432, 4433, 4434, 4435,
                4436, 4437, 4438, 4439, 4440, 4441, 4442, 4443, 4444, 4445, 4446, 4447, 4448, 4449, 4450, 4451, 4452,
                4453, 4454, 4455, 4456, 4457, 4458, 4459, 4460, 4461});
        // Fills TAG.
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Static accessors through which HeartbeatSampler reads and writes the recorder's private
     * state; each setter returns the value it was given.
     */
    static int access$2000(AbstractSportRecorder recorder, int sampleIndex) {
        recorder.sampleIndex = sampleIndex;
        return sampleIndex;
    }

    static BeeSensorService access$2300(AbstractSportRecorder recorder) {
        return recorder.sensorListener;
    }

    static void access$2400(AbstractSportRecorder recorder, BeeSportDataPoint point) {
        recorder.addPoint(point);
    }

    static void access$2500(AbstractSportRecorder recorder, BeeSportDataPoint start, BeeSportDataPoint end) {
        recorder.interpolatePoint(start, end);
    }

    /**
     * Sets paused without onPausedChanged, so the last point is not marked as ending a stretch.
     */
    static boolean access$2600(AbstractSportRecorder recorder, boolean paused) {
        recorder.paused = paused;
        return paused;
    }

    static void access$2700(AbstractSportRecorder recorder, BeeSportDataPoint point) {
        recorder.notifyPoint(point);
    }

    static void access$2800(AbstractSportRecorder recorder, boolean nextPauseState) {
        recorder.onPausedChanged(nextPauseState);
    }

    static boolean access$2900(AbstractSportRecorder recorder) {
        return recorder.paused;
    }

    static BeeSportDataPoint access$3000(AbstractSportRecorder recorder) {
        return recorder.getLastPoint();
    }

    static void access$3100(AbstractSportRecorder recorder, BeeSportDataPoint point) {
        recorder.updatePoint(point);
    }

    static int access$3200(AbstractSportRecorder recorder) {
        return recorder.sampleIndex;
    }

    static ArrayList access$3300(AbstractSportRecorder recorder) {
        return recorder.points;
    }

    static String access$3400() {
        return TAG;
    }

    static void __clinit__() {
        TAG = AbstractSportRecorder.class.getSimpleName();
    }

    /**
     * Only gathers the services; nothing is started or registered until startSport.
     */
    protected AbstractSportRecorder(Context context) {
        init(context);
    }

    private void init(Context context) {
        // The context field is inherited from BeeSportTracker.
        this.context = context;
        // The timer, AMap location, wake lock, sensor and location-event services are shared
        // getInstance objects; the summary and the step recorder belong to this recorder alone.
        dataCollector = BeeTimerService.getInstance();
        dataProcessor = new BeeRunningSummary();
        pointSaver = BeeAmapLocationService.getInstance(context);
        stepRecorder = new BeeSportRecorderService();
        wakeLockService = BeeWakeLockService.getInstance(context);
        sensorListener = BeeSensorService.getInstance(context);
        heartbeatCounter = BeeLocationEventService.getInstance();
    }

    private void registerListeners() {
        // The check keeps a repeated startSport from registering the recorder a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The points of an interrupted run become the run's points again, with their distance. The
     * track breaks after the last one: the way gone while the app was away is not counted.
     */
    private void loadPoints(List<BeeRunningPointsArray> points) {
        // A separate summary collects the points and their distance before they replace the
        // current list.
        BeeRunningSummary summary = new BeeRunningSummary();
        DataPointUtil.accumulatePoints(summary, points);
        this.points = summary.getDataPoints();
        // Start time and distance come from the loaded points, and the step total from the last
        // point. An empty list keeps the old step count and marks no point.
        dataProcessor.setDistance(summary.getDistance());
        dataProcessor.setStartTime(summary.getStartTime());
        BeeSportDataPoint lastPoint = getLastPoint();
        if (lastPoint != null) {
            dataProcessor.setStepCount(lastPoint.getStepCount());
            lastPoint.setStatus(2);
        }
    }

    /**
     * Adds the point to the run: its distance to the total, the marks of the sections it closes;
     * a closed kilometre is told. Every ten points the last ten are posted, for the crash cache.
     */
    private void addPoint(BeeSportDataPoint newPoint) {
        // Totals are updated before updatePoint, which works out the distance before the point
        // from the new total.
        dataProcessor.setDistance(dataProcessor.getDistance() + newPoint.getDistance());
        dataProcessor.setStepCount(newPoint.getStepCount());
        dataProcessor.setEndTime(newPoint.getEndTime());
        // When nothing was loaded, the first point's end time becomes the run's start.
        if (dataProcessor.getStartTime() == null) {
            dataProcessor.setStartTime(newPoint.getEndTime());
        }
        updatePoint(newPoint);
        points.add(newPoint);
        // Only a point that updatePoint has just marked with a kilometre index posts the event.
        if (newPoint.getKmIndex() > 0) {
            EventBus.getDefault().post(new BeeAppEventSportKmFinish());
        }
        // Example: the 20th point posts list positions 10 to 19, the points of seconds 11 to 20 in
        // a gapless run.
        if (points.size() % 10 == 0) {
            EventBus.getDefault().post(new BeeAppEventLocationsUpdate(points.subList(points.size() - 10, points.size())));
        }
    }

    /**
     * The seconds between two points that no heartbeat sampled (the phone was busy) get points on
     * the straight line between them; the way is shared out among them.
     */
    private void interpolatePoint(BeeSportDataPoint start, BeeSportDataPoint end) {
        // Example: start at second 12 and end at 15 give seconds = 3. Points for 13 and 14 are
        // added, each with a third of end's distance, and end keeps the last third, so 30 m become
        // 10 + 10 + 10.
        int seconds = end.getSequence() - start.getSequence();
        for (int i = 1; i < seconds; i++) {
            BeeSportDataPoint point = new BeeSportDataPoint();
            point.setLatitude(start.getLatitude() + (end.getLatitude() - start.getLatitude()) * i / seconds);
            point.setLongitude(start.getLongitude() + (end.getLongitude() - start.getLongitude()) * i / seconds);
            // Integer division truncates the steps: from 100 to 105 over 3 s gives 101 and 103.
            point.setStepCount(start.getStepCount() + (end.getStepCount() - start.getStepCount()) * i / seconds);
            point.setDistance(end.getDistance() / seconds);
            // Each filled point covers one second after start's end time.
            point.setStartTime(new Date(start.getEndTime().getTime() + (i - 1) * 1000L));
            point.setEndTime(new Date(start.getEndTime().getTime() + i * 1000L));
            point.setPace(end.getPace());
            point.setSequence(start.getSequence() + i);
            // Added in order ahead of end, so the totals and section marks follow the seconds.
            addPoint(point);
        }
        // end's own share; the caller adds end itself after this returns.
        end.setDistance(end.getDistance() / seconds);
    }

    // a point that closes a kilometre, a hundred metres or ten seconds of the run is marked with it
    private void updatePoint(BeeSportDataPoint point) {
        // addPoint has already added the point's distance. Example: a total of 1005 m and a 10 m
        // point give before = 995 m, so kilometre index 1 and hundred index 10 are set.
        double before = dataProcessor.getDistance() - point.getDistance();
        if ((int) (dataProcessor.getDistance() / 1000) > (int) (before / 1000)) {
            point.setKmIndex((int) (dataProcessor.getDistance() / 1000));
        }
        if ((int) (dataProcessor.getDistance() / 100) > (int) (before / 100)) {
            point.setOneHundredMeterSectionIndex((int) (dataProcessor.getDistance() / 100));
        }
        // Second 20 gives ten-second index 2; second 0 gets none.
        if (point.getSequence() > 0 && point.getSequence() % 10 == 0) {
            point.setTenSecondsSectionIndex(point.getSequence() / 10);
        }
    }

    /**
     * A pause ends the stretch at the last point: the next point starts a new one, with no
     * distance from it.
     */
    private void onPausedChanged(boolean nextPauseState) {
        // Only a pause marks a point; resuming leaves the points as they are.
        BeeSportDataPoint lastPoint = getLastPoint();
        if (nextPauseState && lastPoint != null) {
            lastPoint.setStatus(2);
        }
    }

    private void notifyPoint(BeeSportDataPoint point) {
        EventBus.getDefault().post(new BeeAppEventRealTimeLocation(point));
    }

    // the step counting takes the sport settings
    private void refreshStepConfig() {
        stepRecorder.refreshConfig();
    }

    /**
     * Stops the clock and step side, then location, and finally leaves the EventBus.
     */
    private void releaseResources() {
        stopHeartbeat();
        stopLocationUpdates();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The list and summary are replaced with new objects, so lists handed out earlier keep the old
     * points.
     */
    private void resetState() {
        points = new ArrayList<>();
        dataProcessor = new BeeRunningSummary();
        stepRecorder.reset();
        sampleIndex = 0;
        segmentIndex = 0;
        paused = false;
        finished = false;
        running = false;
        startTime = null;
    }

    private BeeSportDataPoint getLastPoint() {
        // null on an empty run; every caller checks for it.
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    /**
     * Subclasses extend the raw type, so T becomes Object in their overrides.
     */
    // the recorders build their own points
    protected BeeSportDataPoint createPoint(T model, BeeSportDataPoint lastPoint) {
        return null;
    }

    // the second the run is at; a running clock goes on from there
    protected void setSampleIndex(int newIndex) {
        // Stored even while paused or stopped, so the next startHeartbeat starts the clock from
        // it.
        sampleIndex = newIndex;
        if (running && !paused) {
            dataCollector.start(newIndex);
        }
    }

    /**
     * An interrupted run (its log name and the points kept of it) goes on: from its first point's
     * time, at the second of its last one.
     */
    @Override
    public void saveRunningPoints(String currentStep, List<BeeRunningPointsArray> runningPoints) {
        loadPoints(runningPoints);
        // Example: a first point of second 5 that ended at time t puts the start at t minus 5000
        // ms. If the run is not yet running, only sampleIndex is set.
        if (!points.isEmpty()) {
            BeeSportDataPoint first = points.get(0);
            startTime = new Date(first.getEndTime().getTime() - first.getSequence() * 1000L);
            setSampleIndex(getLastPoint().getSequence());
        }
    }

    // --------------------------------------------------------------------------------------------
    // SECTION: Concrete subclasses implementation

    protected void setPaused(boolean nextPauseState) {
        // Unlike access$2600, this also marks the last point when pausing.
        paused = nextPauseState;
        onPausedChanged(nextPauseState);
    }

    /**
     * The default gives no sample; subclasses return the one for the given second.
     */
    protected T getPointAt(int index) {
        return null;
    }

    /**
     * The clock and the step counting stop while paused; the location goes on, for the map.
     */
    @Override
    public void pauseSport() {
        // Only a running, unpaused run is paused, so a repeated call does nothing.
        if (running && !paused) {
            setPaused(true);
            stopHeartbeat();
        }
    }

    @Override
    public void resumeSport() {
        if (running && paused) {
            setPaused(false);
            startHeartbeat();
        }
    }

    @Override
    public void stopSport() {
        // A run that was never started, or is already stopped, is left alone. The end time is the
        // moment of the call.
        if (running) {
            running = false;
            finished = true;
            dataProcessor.setEndTime(new Date());
            releaseResources();
        }
    }

    @Override
    public void startSport() {
        // Clears the previous run first; the subclass reset clears its own fields before
        // resetState.
        reset();
        running = true;
        startTime = new Date();
        refreshStepConfig();
        // Registered before the services start, so their first events are handled.
        registerListeners();
        startLocationUpdates();
        startHeartbeat();
    }

    protected void startLocationUpdates() {
        pointSaver.start();
        heartbeatCounter.start();
    }

    protected void stopLocationUpdates() {
        pointSaver.stop();
        heartbeatCounter.stop();
    }

    /**
     * The clock ticks on from the last second, the steps are counted from the accelerometer and
     * the CPU is kept awake.
     */
    protected void startHeartbeat() {
        dataCollector.start(sampleIndex);
        wakeLockService.start();
        sensorListener.register(Sensor.TYPE_ACCELEROMETER);
        stepRecorder.start();
    }

    protected void stopHeartbeat() {
        dataCollector.stop();
        wakeLockService.stop();
        sensorListener.unregister(Sensor.TYPE_ACCELEROMETER);
        stepRecorder.stop();
    }

    public void onEventMainThread(BeeAppEventSensorData event) {
        float[] values = event.getValues();
        // Needs the three axes x, y, z. Shorter arrays, and events that arrive while paused or
        // stopped, are dropped.
        if (running && !paused && values.length >= 3) {
            stepRecorder.update(values[0], values[1], values[2]);
        }
    }

    public void onEventMainThread(BeeAppEventSportHeartbeat event) {
        // The sampling runs inside an Observable. An exception from it reaches
        // LoggingSubscriber.onError and is logged instead of leaving the event handler.
        Observable.create(new HeartbeatSampler(this, event)).subscribe(new LoggingSubscriber<Void>());
    }


    // --------------------------------------------------------------------------------------------
    // SECTION: Getter & Setter

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public Date getEndTime() {
        // null until stopSport or a point sets it.
        return dataProcessor.getEndTime();
    }

    @Override
    public int getStepCount() {
        // Steps come from stepRecorder, not from the summary's step count.
        return stepRecorder.getStepCount();
    }

    @Override
    public double getDistance() {
        return dataProcessor.getDistance();
    }

    @Override
    public int getCalories() {
        // Calories come from the distance in whole metres; the cast drops the fraction.
        return CalorieUtil.calculateCalories((int) getDistance());
    }

    // m/min over the time run
    @Override
    public float getSpeed() {
        BeeSportDataPoint lastPoint = getLastPoint();
        if (lastPoint != null && lastPoint.getSequence() > 0) {
            speed = (float) (getDistance() / (lastPoint.getSequence() / 60.0));
        }
        return speed;
    }

    @Override
    public void reset() {
        resetState();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public List getDataPoints() {
        // Returns the list itself, not a copy.
        return points;
    }

    public ArrayList<BeeSportDataPoint> getPoints() {
        return points;
    }

    @Override
    public String getSportType() {
        // Any recorder other than IndoorSportRecorder counts as outdoor; getSportName uses the
        // same test for the display name.
        return this instanceof IndoorSportRecorder ? "indoor_run" : "outdoor_run";
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public String getSportName() {
        return this instanceof IndoorSportRecorder ? "室内跑步" : "室外跑步";
    }

    /**
     * One heartbeat's sampling, built per event and run once by onEventMainThread. this$0 is the
     * recorder and val$event is the heartbeat.
     */
    static class HeartbeatSampler implements Observable.OnSubscribe {

        final AbstractSportRecorder this$0;

        final BeeAppEventSportHeartbeat val$event;

        static {
            fixHelper.fixfunc(new int[]{2109, 2110});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        HeartbeatSampler(AbstractSportRecorder abstractSportRecorder, BeeAppEventSportHeartbeat event) {
            this.this$0 = abstractSportRecorder;
            this.val$event = event;
        }

        /**
         * Each heartbeat samples the run once: the sample of this second becomes a point, built on
         * the last one, which is added and shown.
         */
        public void call(Subscriber<? super Void> subscriber) {
            // Nothing is sampled while stopped or paused, but the subscriber still gets onNext and
            // onCompleted.
            if (this$0.running && !AbstractSportRecorder.access$2900(this$0)) {
                // The event's seconds become sampleIndex, which picks the subclass's sample.
                AbstractSportRecorder.access$2000(this$0, val$event.getSeconds());
                BeeSportDataPoint point = this$0.createPoint(this$0.getPointAt(AbstractSportRecorder.access$3200(this$0)),
                        AbstractSportRecorder.access$3000(this$0));
                // A null point (no sample for that second) adds nothing, so no gap is filled.
                if (point != null) {
                    point.setSequence(val$event.getSeconds());
                    BeeSportDataPoint lastPoint = AbstractSportRecorder.access$3000(this$0);
                    // Gaps are filled only inside a stretch. After a point that ends one, or with
                    // just one second between, nothing is interpolated. Example: a last point at
                    // 12 and a new one at 15 fill 13 and 14.
                    if (lastPoint != null && !lastPoint.isLastPoint() && point.getSequence() - lastPoint.getSequence() > 1) {
                        AbstractSportRecorder.access$2500(this$0, lastPoint, point);
                    }
                    // The new point is added after the filled ones and then posted as the
                    // real-time location.
                    AbstractSportRecorder.access$2400(this$0, point);
                    AbstractSportRecorder.access$2700(this$0, point);
                }
            }
            subscriber.onNext(null);
            subscriber.onCompleted();
        }

        /**
         * The raw OnSubscribe entry point; it casts and passes on to the typed call.
         */
        @Override
        public void call(Object subscriber) {
            call((Subscriber<? super Void>) subscriber);
        }
    }
}
