package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;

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

    public native void a(Subscriber<? super Void> subscriber);

    @Override
    public native void call(Object subscriber);
}
