package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Func1;

class FeedItemHolder$3 implements Func1 {
    final boolean flag;
    final FeedItemHolder holder;

    static {
        // There are two ids, matching apply and call.
        fixHelper.fixfunc(new int[]{5161, 5162});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$3(FeedItemHolder feedItemHolder, boolean z) {
        holder = feedItemHolder;
        // The flag is captured once at construction, so later changes on the holder do not affect
        // it.
        flag = z;
    }

    public native Boolean apply(Void event);

    @Override
    public native Object call(Object object);
}
