/*
 * Filter that bindImages uses to pick link items out of a feed's images: an item counts as a link
 * when its url is not blank, whatever its path. FeedItemHolder$9 and the grid in bindImages take
 * only items with a blank url, so the two sets never overlap.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.StringUtil;

import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;

import rx.functions.Func1;

class FeedItemHolder$5 implements Func1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{5316, 5317});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$5(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /** A link (one with a url). */
    public Boolean apply(BeeApiFeedImageResultModel topicFeedImageItem) {
        return StringUtil.isNotBlank(topicFeedImageItem.getUrl());
    }

    @Override
    public Object call(Object object) {
        return apply((BeeApiFeedImageResultModel) object);
    }
}
