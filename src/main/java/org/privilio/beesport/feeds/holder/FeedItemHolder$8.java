package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;

import rx.Subscriber;

class FeedItemHolder$8 extends Subscriber {
    final List images;
    final boolean flag;
    final FeedItemHolder holder;

    static {
        // There are four ids, matching handleImage and the three Subscriber callbacks.
        fixHelper.fixfunc(new int[]{5931, 5932, 5933, 5934});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$8(FeedItemHolder feedItemHolder,
                     List list, boolean z) {
        super();
        holder = feedItemHolder;
        images = list;
        // The list and flag are captured once. The callbacks see this list reference, not whatever
        // the holder holds later.
        flag = z;
    }

    /**
     * This is the typed form of onNext; each emitted image arrives here one by one.
     */
    public native void handleImage(BeeApiFeedImageResultModel topicFeedImageItem);

    @Override
    public native void onCompleted();

    @Override
    public native void onError(Throwable th);

    @Override
    public native void onNext(Object object);
}
