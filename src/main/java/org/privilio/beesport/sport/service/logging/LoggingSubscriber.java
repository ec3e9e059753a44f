/*
 * Subscribes to the recorders' one-shot sampling Observables; it ignores their values and
 * completion and only logs an error, under the class name, with its throwable.
 */
package org.privilio.beesport.sport.service.logging;

import org.privilio.beesport.base.manager.log.Logger;

import rx.Subscriber;

public class LoggingSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.warnWithThrowable(getClass().getName(), "", e);
    }

    @Override
    public void onNext(T t) {

    }


}
