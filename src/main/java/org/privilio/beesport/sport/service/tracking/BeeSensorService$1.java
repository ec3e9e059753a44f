package org.privilio.beesport.sport.service.tracking;

import a.does.not.Exists0;

import android.hardware.SensorEvent;
import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeAppEventSensorData;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds one SensorEvent for later subscribers. Android may reuse SensorEvent objects, so values
 * read after the callback returns may belong to a later event.
 */
class BeeSensorService$1 implements Observable.OnSubscribe {
    final BeeSensorService service;
    final SensorEvent event;

    static {
        fixHelper.fixfunc(new int[]{5088, 5089});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeeSensorService$1(BeeSensorService service, SensorEvent event) {
        this.service = service;
        this.event = event;
    }

    public void onSubscribe(Subscriber<? super Void> subscriber) {
        // the values are copied now, before the system reuses the event
        EventBus.getDefault().post(new BeeAppEventSensorData(event.values));
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    @Override
    public void call(Object subscriber) {
        onSubscribe((Subscriber<? super Void>) subscriber);
    }
}
