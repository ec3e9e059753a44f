package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.amap.api.location.AMapLocation;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;
import org.privilio.beesport.sport.util.DataPointUtil;

import rx.Observable;
import rx.Subscriber;

/**
 * Captures the service and one location at creation time; RxJava invokes call once for each
 * subscriber, always with that same location.
 */
class BeeAmapLocationService$1 implements Observable.OnSubscribe {
    final BeeAmapLocationService service;
    final AMapLocation location;

    static {
        fixHelper.fixfunc(new int[]{2442, 2443});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeAmapLocationService$1(BeeAmapLocationService service, AMapLocation amapLocation) {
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
            EventBus.getDefault().post(new BeeAppEventAmapLocation(BeeGpsLocationProcessor.getInstance().process(model)));
        }
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    @Override
    public void call(Object subscriber) {
        onSubscribe((Subscriber<? super Void>) subscriber);
    }
}
