/*
 * Feeds AMap location fixes into the run. start builds the AMap client on first use, resets
 * BeeGpsLocationProcessor and asks for a high-accuracy fix every second; each fix reaches
 * onLocationChanged, which runs a LocationPoster to filter it, correct it through the processor
 * and post it on EventBus as a BeeAppEventAmapLocation. As a map LocationSource, activate starts
 * locating and deactivate stops it unless BeeSportTracker.keepAlive is set; the listener activate
 * receives is not stored, so fixes leave only through EventBus.
 */
package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;
import org.privilio.beesport.sport.service.category.base.BeeSportTracker;
import org.privilio.beesport.sport.service.logging.LoggingSubscriber;
import org.privilio.beesport.sport.util.DataPointUtil;

import rx.Observable;
import rx.Subscriber;

public class BeeAmapLocationService extends BeeSportService implements
        AMapLocationListener, LocationSource {

    private static BeeAmapLocationService instance;

    private Context context;

    private static String logTag;

    private AMapLocationClient locationClient;

    static {
        fixHelper.fixfunc(new int[]{3450, 3451, 3452, 3453, 3454, 3455});
        initLogTag();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static void initLogTag() {
        logTag = BeeAmapLocationService.class.getSimpleName();
    }

    /**
     * The first call builds the single instance with its context; contexts passed to later calls
     * are not used.
     */
    public static BeeAmapLocationService getInstance(Context context) {
        if (null == instance) {
            instance = new BeeAmapLocationService(context);
        }
        return instance;
    }

    private BeeAmapLocationService(Context context) {
        this.context = context;
    }

    /**
     * Builds the location client: high accuracy, one fix a second, no address lookup.
     */
    @Override
    protected void init() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(1000);
        option.setNeedAddress(false);
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }

    // a map shows where the user is: locating starts
    @Override
    public void activate(OnLocationChangedListener listener) {
        start();
    }

    // starts locating
    @Override
    public void start() {
        // init runs only on the first start; later starts reuse the same client and its options.
        if (locationClient == null) {
            init();
        }
        // The reset comes before locating starts, so the first fix of this session is corrected
        // against a fresh GpsPointCorrector, not the track of an earlier one.
        BeeGpsLocationProcessor.getInstance().reset();
        locationClient.startLocation();
    }

    // stops locating
    @Override
    public void stop() {
        // With the null check, stop before the client exists does nothing.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    // the map is gone; a run goes on locating
    @Override
    public void deactivate() {
        if (!BeeSportTracker.keepAlive) {
            stop();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Observable.create with no scheduler runs LocationPoster's onSubscribe on this callback's
        // thread as soon as subscribe is called; the subscriber then gets the completion.
        Observable.create(new LocationPoster(this, amapLocation)).subscribe(new LoggingSubscriber<Void>());
    }

    static class LocationPoster implements Observable.OnSubscribe {
        final BeeAmapLocationService service;
        final AMapLocation location;

        static {
            fixHelper.fixfunc(new int[]{2442, 2443});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        LocationPoster(BeeAmapLocationService service, AMapLocation amapLocation) {
            this.service = service;
            this.location = amapLocation;
        }

        /**
         * A fix that DataPointUtil accepts (no error, a GPS, Wi-Fi or cell fix, accurate enough) is
         * posted as the run's GPS model, corrected by the processor. A fresh GPS fix too blurred for it
         * is posted too: it tells the weak signal, and the recorder leaves it out. Cached and failed
         * fixes are dropped.
         */
        public void onSubscribe(Subscriber<? super Void> subscriber) {
            if (location != null && (DataPointUtil.isGpsFixAcceptable(location.getErrorCode(),
                    location.getLocationType(), location.getAccuracy())
                    || location.getErrorCode() == 0 && location.getLocationType() == AMapLocation.LOCATION_TYPE_GPS)) {
                BeeSportGpsLocationModel model = new BeeSportGpsLocationModel();
                model.setLatitude(location.getLatitude());
                model.setLongitude(location.getLongitude());
                model.setHasAltitude(location.hasAltitude());
                model.setAltitude(location.getAltitude());
                model.setAccuracy(location.getAccuracy());
                // The event carries the processor's result rather than the raw model; the
                // processor's null check does not come into play here, since model is never null.
                EventBus.getDefault().post(new BeeAppEventAmapLocation(BeeGpsLocationProcessor.getInstance().process(model)));
            }
            // onNext and onCompleted are sent whether or not a fix was posted, so every
            // subscription ends the same way.
            subscriber.onNext(null);
            subscriber.onCompleted();
        }

        @Override
        public void call(Object subscriber) {
            // RxJava calls this raw entry point; it casts the argument and forwards it to
            // onSubscribe.
            onSubscribe((Subscriber<? super Void>) subscriber);
        }
    }
}
