package org.privilio.beesport.sport.service.category.recorder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.event.BeeAppEventSportHeartbeat;
import org.privilio.beesport.sport.model.process.BeeSportDataPoint;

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

    /**
     * Each heartbeat samples the run once: the sample of this second becomes a point, built on
     * the last one, which is added and shown.
     */
    public void call(Subscriber<? super Void> subscriber) {
        if (this$0.running && !AbstractSportRecorder.access$2900(this$0)) {
            AbstractSportRecorder.access$2000(this$0, val$event.getSeconds());
            BeeSportDataPoint point = this$0.createPoint(this$0.getPointAt(AbstractSportRecorder.access$3200(this$0)),
                    AbstractSportRecorder.access$3000(this$0));
            if (point != null) {
                point.setSequence(val$event.getSeconds());
                BeeSportDataPoint lastPoint = AbstractSportRecorder.access$3000(this$0);
                if (lastPoint != null && !lastPoint.isLastPoint() && point.getSequence() - lastPoint.getSequence() > 1) {
                    AbstractSportRecorder.access$2500(this$0, lastPoint, point);
                }
                AbstractSportRecorder.access$2400(this$0, point);
                AbstractSportRecorder.access$2700(this$0, point);
            }
        }
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    /**
     * This untyped form is the one Observable invokes, because the class implements the raw
     * OnSubscribe.
     */
    @Override
    public void call(Object subscriber) {
        call((Subscriber<? super Void>) subscriber);
    }
}
