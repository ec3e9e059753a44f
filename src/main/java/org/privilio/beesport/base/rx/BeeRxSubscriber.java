package org.privilio.beesport.base.rx;

import com.facebook.react.bridge.Promise;

import rx.Subscriber;

/**
 * Subscriber for a JavaScript call: subclasses resolve the promise in onNext, and an error
 * rejects it with "-1" and the error text. Without a promise an error is dropped.
 */
public abstract class BeeRxSubscriber<T> extends Subscriber<T> {

    private Promise promise;

    public BeeRxSubscriber() {
    }

    public BeeRxSubscriber(Promise promise) {
        this.promise = promise;
    }

    @Override
    public void onCompleted() {
        // nothing
    }

    @Override
    public void onError(Throwable e) {
        if (promise != null) {
            promise.reject("-1", e.toString());
        }
    }
}
