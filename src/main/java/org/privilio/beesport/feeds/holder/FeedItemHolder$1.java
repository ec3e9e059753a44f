/*
 * Handles a tap on the avatar area, which FeedItemHolder.initListeners wires up. call casts the
 * event to Void and hands it to handle, which opens the user-info page for the bound feed's
 * publisher.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;

class FeedItemHolder$1 implements Action1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{5540, 5541});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$1(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    public void handle(Void event) {
        // the publisher's page
        if (holder.feedItem != null && holder.feedItem.getUser() != null) {
            // The publisher's id goes in as the uid query parameter. Nothing opens before the
            // first bind or when the feed has no user.
            UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + holder.feedItem.getUser().getUserId());
        }
    }

    @Override
    public void call(Object object) {
        handle((Void) object);
    }
}
