package org.privilio.beesport.sport.service.category.recorder;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.sport.model.common.BeeSportConfigModel;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;
import org.privilio.beesport.sport.util.DataPointUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * 负责对GPS数据的记录
 */
public class GpsSportRecorder extends AbstractSportRecorder {
    private static String TAG = null;

    private BeeSportGpsLocationModel currentLocation;

    private BeeSportGpsLocationModel lastLocation;

    static {
        fixHelper.fixfunc(new int[]{4816, 4817, 4818, 4819, 4820, 4821, 4822, 4823, 4824, 4825});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Stores currentLocation for nested classes and returns the stored value. It shares its name
     * with the base class accessor but has its own signature.
     */
    static BeeSportGpsLocationModel access$2000(GpsSportRecorder recorder, BeeSportGpsLocationModel currentLocation) {
        recorder.currentLocation = currentLocation;
        return currentLocation;
    }

    static void __clinit__() {
        TAG = GpsSportRecorder.class.getSimpleName();
    }

    /**
     * This instance field is separate from IndoorSportRecorder's, so an indoor recorder and a GPS
     * recorder can both exist at once. Later calls ignore their context.
     */
    public static GpsSportRecorder init(Context context) {
        if (instance == null) {
            instance = new GpsSportRecorder(context);
        }
        return instance;
    }

    /**
     * Null until the first init call.
     */
    private static GpsSportRecorder instance;

    /**
     * The base init runs before this body.
     */
    private GpsSportRecorder(Context context) {
        super(context);
        resetLocation();
    }

    /**
     * The fixes come from the AMap location service once the run starts; until then there is none.
     */
    private void resetLocation() {
        currentLocation = null;
    }

    @Override
    protected BeeSportDataPoint createPoint(Object model, BeeSportDataPoint lastPoint) {
        return createGpsPoint((BeeSportGpsLocationModel) model, lastPoint);
    }

    /**
     * No fix yet gives no point. The first point, and the first after a pause, starts a stretch
     * of the track: it is not measured from the point before it.
     */
    protected BeeSportDataPoint createGpsPoint(BeeSportGpsLocationModel location,
                                               BeeSportDataPoint lastPoint) {
        if (location == null) {
            return null;
        }
        boolean first = lastPoint == null || lastPoint.isLastPoint();
        BeeSportDataPoint point = DataPointUtil.buildGpsPoint(location, first ? null : lastPoint);
        if (first) {
            point.setStatus(1);
        }
        return point;
    }

    @Override
    protected void setSampleIndex(int newIndex) {
        super.setSampleIndex(newIndex);
    }

    @Override
    protected void setPaused(boolean nextPauseState) {
        super.setPaused(nextPauseState);
    }

    @Override
    protected Object getPointAt(int index) {
        return getGpsLocationAt(index);
    }

    // the latest fix stands for every second until the next one comes
    protected BeeSportGpsLocationModel getGpsLocationAt(int index) {
        return currentLocation;
    }

    @Override
    public void reset() {
        currentLocation = null;
        lastLocation = null;
        super.reset();
    }

    public void onEventMainThread(BeeAppEventAmapLocation event) {
        Observable.create(new LocationFixFilter(this, event)).subscribe(new LoggingSubscriber<Void>());
    }

    // ended: no longer running, with its end time
    @Override
    public boolean isFinished() {
        return !running && getEndTime() != null;
    }

    /**
     * Deferred work for one location event. It captures the recorder and the event when it is
     * constructed.
     */
    static class LocationFixFilter implements Observable.OnSubscribe {
        final GpsSportRecorder this$0;
        final BeeAppEventAmapLocation val$location;

        static {
            fixHelper.fixfunc(new int[]{5903, 5904});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        LocationFixFilter(GpsSportRecorder gpsSportRecorder, BeeAppEventAmapLocation amapLocation) {
            this.this$0 = gpsSportRecorder;
            this.val$location = amapLocation;
        }

        /**
         * While the run is recorded, a fix within the configured GPS threshold becomes the current
         * location; worse fixes are left out of the track.
         */
        public void call(Subscriber<? super Void> subscriber) {
            BeeSportGpsLocationModel location = val$location.getGpsModel();
            if (this$0.running && location != null && location.getAccuracy() <= BeeSportConfigModel.getInstance().getGpsThres()) {
                GpsSportRecorder.access$2000(this$0, location);
            }
            subscriber.onNext(null);
            subscriber.onCompleted();
        }

        /**
         * Observable invokes this untyped form, because the class implements the raw OnSubscribe.
         */
        @Override
        public void call(Object subscriber) {
            call((Subscriber<? super Void>) subscriber);
        }
    }
}
