package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.feeds.view.feedlist.BaseFeedListFragment;

class FeedItemHolder$2 implements Action1 {
    final FeedItemHolder holder;

    static {
        // There are two ids, matching handle and call.
        fixHelper.fixfunc(new int[]{5112, 5113});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$2(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /**
     * This is the typed form. Because Action1 is raw, call receives the event as a plain Object.
     */
    public void handle(Void event) {
        // a tap on the feed opens its detail, unless that is where it is shown
        if (holder.feedItem == null || holder.isDetail() || holder.feedItem.getDraftName() != null) {
            return;
        }
        if (FeedItemHolder.access$2000(holder) instanceof BaseFeedListFragment) {
            // the list's events (praise, comments, delete) then act on this feed
            ((BaseFeedListFragment) FeedItemHolder.access$2000(holder)).updatePosition(holder.getAdapterPosition());
        }
        UrlDispatcher.open(PageRouter.Page.USERFEED.getPath() + "?feedId=" + holder.feedItem.getFeedId());
    }

    @Override
    public void call(Object object) {
        handle((Void) object);
    }
}
