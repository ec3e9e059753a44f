package org.privilio.beesport.sport.service.category.recorder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;

import rx.Observable;
import rx.Subscriber;

/**
 * Deferred work for one location event. It captures the recorder and the event when it is
 * constructed.
 */
class GpsSportRecorder$1 implements Observable.OnSubscribe {
    final GpsSportRecorder this$0;
    final BeeAppEventAmapLocation val$location;

    static {
        fixHelper.fixfunc(new int[]{5903, 5904});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    GpsSportRecorder$1(GpsSportRecorder gpsSportRecorder, BeeAppEventAmapLocation amapLocation) {
        this.this$0 = gpsSportRecorder;
        this.val$location = amapLocation;
    }

    public native void call(Subscriber<? super Void> subscriber);

    /**
     * Observable invokes this untyped form, because the class implements the raw OnSubscribe.
     */
    @Override
    public native void call(Object subscriber);
}
