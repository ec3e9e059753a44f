package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventAccuracyLevel;
import org.privilio.beesport.base.event.BeeAppEventAccuracyLevelLow;
import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.sport.constant.LocationAccuracy;
import org.privilio.beesport.sport.model.common.BeeSportConfigModel;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;

import rx.Observable;
import rx.Subscriber;

/**
 * Single tracking service that receives BeeAppEventAmapLocation events through onEventMainThread.
 */
public class BeeLocationEventService extends BeeSportService {

    private static BeeLocationEventService instance;

    private static String logTag;

    private LocationAccuracy sportState;

    private long lastEventTime;

    private boolean running;
    private int eventCount;

    static {
        fixHelper.fixfunc(new int[]{3035, 3036, 3037, 3038, 3039, 3040, 3041});
        initLogTag();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initLogTag() {
        logTag = BeeLocationEventService.class.getSimpleName();
    }

    /**
     * Runs the init() hook once, when the single instance is built.
     */
    private BeeLocationEventService() {
        init();
    }

    /**
     * Created lazily on first call; every later call returns that same instance.
     */
    public static BeeLocationEventService getInstance() {
        if (null == instance) {
            instance = new BeeLocationEventService();
        }
        return instance;
    }

    /**
     * Lets the event's task hand on the level it found.
     */
    static void access$2000(BeeLocationEventService service, LocationAccuracy state) {
        service.updateAccuracy(state, false);
    }

    /**
     * Posts the accuracy level when it differs from the one last posted, or always when the check
     * is left out.
     */
    private void updateAccuracy(LocationAccuracy state, boolean ignoreCheck) {
        if (ignoreCheck || state != sportState) {
            notifyLowAccuracy(state);
            sportState = state;
            EventBus.getDefault().post(new BeeAppEventAccuracyLevel(state));
        }
    }

    // a signal grown weak is told (to the voice) with the level it was at
    private void notifyLowAccuracy(LocationAccuracy state) {
        if (state == LocationAccuracy.lowAccuracy) {
            EventBus.getDefault().post(new BeeAppEventAccuracyLevelLow(state, sportState));
        }
    }

    @Override
    protected void init() {
        sportState = null;
        eventCount = 0;
    }

    @Override
    // starts following the fixes
    public void start() {
        running = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    // stops; the next run starts from no level
    public void stop() {
        running = false;
        sportState = null;
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(BeeAppEventAmapLocation event) {
        lastEventTime = System.currentTimeMillis();
        eventCount++;
        Observable.create(new AccuracyGrader(this, event)).subscribe(new LoggingSubscriber<Void>());
    }

    /**
     * Binds the service and one location event at creation time; call runs once per subscriber and
     * always sees that event.
     */
    static class AccuracyGrader implements Observable.OnSubscribe {
        final BeeLocationEventService service;
        final BeeAppEventAmapLocation event;

        static {
            fixHelper.fixfunc(new int[]{6202, 6203});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        AccuracyGrader(BeeLocationEventService service, BeeAppEventAmapLocation event) {
            this.service = service;
            this.event = event;
        }

        /**
         * A fix within 20 m is a good signal, within the configured GPS threshold a fair one, and any
         * worse fix a weak one.
         */
        public void onSubscribe(Subscriber<? super Void> subscriber) {
            float accuracy = event.getGpsModel().getAccuracy();
            if (accuracy <= 20) {
                BeeLocationEventService.access$2000(service, LocationAccuracy.highAccuracy);
            } else if (accuracy <= BeeSportConfigModel.getInstance().getGpsThres()) {
                BeeLocationEventService.access$2000(service, LocationAccuracy.mediumAccuracy);
            } else {
                BeeLocationEventService.access$2000(service, LocationAccuracy.lowAccuracy);
            }
            subscriber.onNext(null);
            subscriber.onCompleted();
        }

        @Override
        public void call(Object subscriber) {
            onSubscribe((Subscriber<? super Void>) subscriber);
        }
    }
}
