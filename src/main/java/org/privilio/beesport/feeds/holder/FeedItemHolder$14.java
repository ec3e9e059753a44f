/*
 * Comment tap handler, shared by the comment count view and the comment icon, both behind the
 * FeedItemHolder$20 login check. It opens the publish-comment page with the bound feed's id as
 * feedId, and does nothing when no feed is bound.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;

class FeedItemHolder$14 implements Action1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{4660, 4661});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$14(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /**
     * A tap on the comments: writes a comment on the feed.
     */
    public void handle(Void event) {
        if (holder.feedItem != null) {
            UrlDispatcher.open(PageRouter.Page.PUBLISHCOMMENT.getPath() + "?feedId=" + holder.feedItem.getFeedId());
        }
    }

    @Override
    public void call(Object object) {
        handle((Void) object);
    }
}
