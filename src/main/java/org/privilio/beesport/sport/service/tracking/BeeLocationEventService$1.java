package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.sport.constant.LocationAccuracy;
import org.privilio.beesport.sport.model.common.BeeSportConfigModel;

import rx.Observable;
import rx.Subscriber;

/**
 * Binds the service and one location event at creation time; call runs once per subscriber and
 * always sees that event.
 */
class BeeLocationEventService$1 implements Observable.OnSubscribe {
    final BeeLocationEventService service;
    final BeeAppEventAmapLocation event;

    static {
        fixHelper.fixfunc(new int[]{6202, 6203});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeLocationEventService$1(BeeLocationEventService service, BeeAppEventAmapLocation event) {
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
