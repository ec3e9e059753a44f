package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;

/**
 * Subscriber for a like request on a comment. val$liked holds the like state that was requested.
 * Responses arrive as BeeApiEmptyResultModel, which carries no body.
 */
class CommentItemHolder$5 extends Subscriber {
    final CommentItemHolder holder;
    final boolean val$liked;

    static {
        // hooks up the native method implementations
        fixHelper.fixfunc(new int[]{3020, 3021, 3022, 3023});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommentItemHolder$5(CommentItemHolder holder, boolean liked) {
        this.holder = holder;
        this.val$liked = liked;
    }

    public native void onResult(BeeApiEmptyResultModel apiResultModel);

    @Override
    public native void onCompleted();

    @Override
    public native void onError(Throwable e);

    @Override
    public native void onNext(Object o);
}
