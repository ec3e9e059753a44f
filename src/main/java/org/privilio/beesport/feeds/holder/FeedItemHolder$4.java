package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;

import rx.functions.Action1;

class FeedItemHolder$4 implements Action1 {
    final FeedItemHolder holder;

    static {
        // There are two ids, matching handle and call.
        fixHelper.fixfunc(new int[]{5268, 5269});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$4(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /**
     * This is the typed form. It receives the whole image list at once, while call receives it as
     * a raw Object.
     */
    public native void handle(List<BeeApiFeedImageResultModel> list);

    @Override
    public native void call(Object object);
}
