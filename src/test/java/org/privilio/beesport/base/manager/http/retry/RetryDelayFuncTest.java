/*
 * Checks RetryDelayFunc as an RxJava retryWhen handler. With a first argument of 2, a source that
 * always fails is subscribed three times (one try plus two retries), and its last error reaches
 * the subscriber unchanged. With 1, a source that fails once succeeds on its single retry.
 */
package org.privilio.beesport.base.manager.http.retry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import rx.Observable;

public class RetryDelayFuncTest {

    @Test
    public void errorsAreRetriedUpToTheLimitThenPassedOn() {
        final AtomicInteger tries = new AtomicInteger();
        // defer runs the lambda again on every resubscription, so tries counts each attempt.
        Observable<String> failing = Observable.defer(() -> {
            tries.incrementAndGet();
            return Observable.<String>error(new IllegalStateException("down"));
        });
        try {
            failing.retryWhen(new RetryDelayFunc(2, 1)).toBlocking().single();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("down", e.getMessage());
        }
        assertEquals(3, tries.get());

        tries.set(0);
        Observable<String> flaky = Observable.defer(() -> tries.incrementAndGet() < 2
                ? Observable.<String>error(new IllegalStateException("once")) : Observable.just("ok"));
        assertEquals("ok", flaky.retryWhen(new RetryDelayFunc(1, 1)).toBlocking().single());
    }
}
