package org.privilio.beesport.sport.service.category.recorder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventAmapLocation;
import org.privilio.beesport.sport.model.common.BeeSportConfigModel;
import org.privilio.beesport.sport.model.common.BeeSportGpsLocationModel;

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
