package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.util.StringUtil;

import rx.functions.Action1;

/**
 * Callback tied only to its holder. The raw Action1 means call receives Object, and onResult is
 * the Void-typed variant.
 */
class FeedHeaderHolder$6
        implements Action1 {
    final FeedHeaderHolder holder;

    static {
        fixHelper.fixfunc(new int[]{2025, 2026});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedHeaderHolder$6(FeedHeaderHolder feedHeaderHolder) {
        this.holder = feedHeaderHolder;
    }

    /**
     * The feeds of the experts.
     */
    public void onResult(Void ignored) {
        FeedHeaderHolder.access$2000(holder, "feed_header_expert", 0,
                PageRouter.Page.FEEDGROUPLIST.getPath() + "?title=" + StringUtil.urlEncode("达人动态") + "&type=EXPERT");
    }

    @Override
    public void call(Object value) {
        onResult((Void) value);
    }
}
