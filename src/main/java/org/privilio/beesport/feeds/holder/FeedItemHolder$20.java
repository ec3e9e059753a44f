/*
 * Login check for the two comment entry points. It delegates to a new FeedItemHolder$3 with its
 * flag set, so a signed-out user gets a BeeAppEventUserAuthInvalid posted and the tap is filtered
 * out.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Func1;

class FeedItemHolder$20 implements Func1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{5941, 5942});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$20(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /**
     * Commenting needs a user; without one the login is asked for.
     */
    public Boolean apply(Void event) {
        return new FeedItemHolder$3(holder, true).apply(event);
    }

    @Override
    public Object call(Object object) {
        return apply((Void) object);
    }
}
