package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.common.model.BeeImageItemModel;

import rx.functions.Action1;

/**
 * Callback tied to one holder and one image item, both fixed when it is built. The raw Action1
 * means call takes Object.
 */
class FeedHeaderHolder$1
        implements Action1 {
    final FeedHeaderHolder holder;
    final /* synthetic */ BeeImageItemModel model;

    static {
        fixHelper.fixfunc(new int[]{1512, 1513});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedHeaderHolder$1(FeedHeaderHolder feedHeaderHolder, BeeImageItemModel beeImageItemModel) {
        this.holder = feedHeaderHolder;
        this.model = beeImageItemModel;
    }

    /**
     * An operators' resource opens its link.
     */
    public void onResult(Void ignored) {
        FeedHeaderHolder.access$2000(holder, "feed_header_resource", (int) model.getId(), model.getRedirect());
    }

    @Override
    public void call(Object value) {
        onResult((Void) value);
    }
}
