package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;

class FeedItemHolder$13 extends Subscriber {
    final FeedItemHolder holder;
    final boolean flag;

    static {
        // There are four ids, matching handleResult and the three Subscriber callbacks.
        fixHelper.fixfunc(new int[]{4704, 4705, 4706, 4707});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$13(FeedItemHolder feedItemHolder,
                      boolean z) {
        super();
        holder = feedItemHolder;
        // The flag is fixed when the subscriber is created; every callback sees the value from
        // that moment.
        flag = z;
    }

    /**
     * This is the typed form of onNext, which receives the result as a raw Object.
     */
    public native void handleResult(BeeApiEmptyResultModel beeApiEmptyResultModel);

    @Override
    public native void onCompleted();

    @Override
    public native void onError(Throwable th);

    @Override
    public native void onNext(Object object);
}
