package org.privilio.beesport.base.subscriber;

import rx.Subscriber;

/**
 * Values, completion and errors are swallowed, so subclasses override only what they need.
 */
public class BeeEmptySubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        // nothing
    }

    @Override
    public void onError(Throwable e) {
        // nothing
    }

    @Override
    public void onNext(T t) {
        // nothing
    }

}
