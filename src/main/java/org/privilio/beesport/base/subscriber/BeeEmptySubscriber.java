package org.privilio.beesport.base.subscriber;

import rx.Subscriber;

/**
 * Completion and errors are swallowed, so subclasses need only supply onNext.
 */
public abstract class BeeEmptySubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        // nothing
    }

    @Override
    public void onError(Throwable e) {
        // nothing
    }

}
