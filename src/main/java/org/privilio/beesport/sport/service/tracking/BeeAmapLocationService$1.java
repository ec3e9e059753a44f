package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.amap.api.location.AMapLocation;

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

    public native void a(Subscriber<? super Void> subscriber);

    @Override
    public native void call(Object subscriber);
}
