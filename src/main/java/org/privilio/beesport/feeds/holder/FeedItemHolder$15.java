/*
 * Last step of the long-press chain in FeedItemHolder.initListeners. It gets the CommentActions
 * manager that FeedItemHolder$17 looked up and FeedItemHolder$16 let through, and asks it to show
 * the copy menu for the feed's text in the host activity.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.feeds.action.CommentActions;

import rx.functions.Action1;

class FeedItemHolder$15 implements Action1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{4845, 4846});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$15(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    public void handle(CommentActions commentActions) {
        commentActions.showCopyMenu(FeedItemHolder.access$3400(holder), holder.feedItem.getContent());
    }

    @Override
    public void call(Object object) {
        handle((CommentActions) object);
    }
}
