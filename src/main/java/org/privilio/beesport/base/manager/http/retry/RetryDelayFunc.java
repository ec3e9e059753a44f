package org.privilio.beesport.base.manager.http.retry;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import rx.Observable;
import rx.functions.Func1;

/**
 * Retries on error with a fixed delay and no backoff. retryCount belongs to the instance and is
 * never reset, so every subscription that shares one instance draws from the same budget.
 */
public class RetryDelayFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int delayMillis;

    private int retryCount;

    public RetryDelayFunc(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        return observable
                .flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        // With maxRetries 3, errors 1 to 3 each bring a retry after delayMillis.
                        // The 4th error is passed downstream.
                        if (++retryCount <= maxRetries) {
                            // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed), 重试
                            return Observable.timer(delayMillis, MILLISECONDS);    //返回一个Observable 对象
                        }

                        // Max retries hit. Just pass the error along.
                        return Observable.error(throwable);
                    }
                });
    }
}
