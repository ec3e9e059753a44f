package org.privilio.beesport.sport.service.category.recorder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;

import rx.Observable;
import rx.Subscriber;

/**
 * Deferred work for one heartbeat event. It captures the recorder and the event when it is built.
 */
class AbstractSportRecorder$1 implements Observable.OnSubscribe {

    final AbstractSportRecorder this$0;

    final BeeAppEventSportHeartbeat val$event;

    static {
        fixHelper.fixfunc(new int[]{2109, 2110});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    AbstractSportRecorder$1(AbstractSportRecorder abstractSportRecorder, BeeAppEventSportHeartbeat event) {
        this.this$0 = abstractSportRecorder;
        this.val$event = event;
    }

    public native void call(Subscriber<? super Void> subscriber);

    /**
     * This untyped form is the one Observable invokes, because the class implements the raw
     * OnSubscribe.
     */
    @Override
    public native void call(Object subscriber);
}
