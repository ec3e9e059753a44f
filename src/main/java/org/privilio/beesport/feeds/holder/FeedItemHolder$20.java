package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Func1;

class FeedItemHolder$20 implements Func1 {
    final FeedItemHolder holder;

    static {
        // There are two ids, matching apply and call.
        fixHelper.fixfunc(new int[]{5941, 5942});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$20(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /**
     * It maps a Void event to Boolean. Because Func1 is raw, call returns it as a plain Object.
     */
    public native Boolean apply(Void event);

    @Override
    public native Object call(Object object);
}
