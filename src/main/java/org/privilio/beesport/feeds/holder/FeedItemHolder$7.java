package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.widget.Button;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;

class FeedItemHolder$7 extends Subscriber {
    final boolean flag;
    final Button button;
    final FeedItemHolder holder;

    static {
        // There are four ids, matching handleResult and the three Subscriber callbacks.
        fixHelper.fixfunc(new int[]{5897, 5898, 5899, 5900});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$7(FeedItemHolder feedItemHolder,
                     boolean z, Button followButton) {
        super();
        holder = feedItemHolder;
        flag = z;
        // The flag and button are captured together at subscription time. The result applies to
        // that button, even if the holder has since been rebound.
        button = followButton;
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
