package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;

/**
 * Callback tied only to its holder. The raw Action1 means call receives Object, and onResult is
 * the Void-typed variant.
 */
class FeedHeaderHolder$3
        implements Action1 {
    final FeedHeaderHolder holder;

    static {
        fixHelper.fixfunc(new int[]{1589, 1590});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedHeaderHolder$3(FeedHeaderHolder feedHeaderHolder) {
        this.holder = feedHeaderHolder;
    }

    public native void onResult(Void ignored);

    @Override
    public native void call(Object value);
}
