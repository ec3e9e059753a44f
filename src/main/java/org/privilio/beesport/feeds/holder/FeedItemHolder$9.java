/*
 * Filter for the picture viewer. It keeps items that are not videos, have no url (so are not
 * links, see FeedItemHolder$5) and have a non-blank path to load. Example: a video with a cover
 * path is dropped, and so is a link card with a url.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.StringUtil;

import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;

import rx.functions.Func1;

class FeedItemHolder$9 implements Func1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{5945, 5946});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$9(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /** A picture (not a video nor a link), which the viewer shows. */
    public Boolean apply(BeeApiFeedImageResultModel topicFeedImageItem) {
        return !topicFeedImageItem.isVideo() && StringUtil.isBlank(topicFeedImageItem.getUrl()) && StringUtil.isNotBlank(topicFeedImageItem.getPath());
    }

    @Override
    public Object call(Object object) {
        return apply((BeeApiFeedImageResultModel) object);
    }
}
