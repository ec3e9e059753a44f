/*
 * Filter between FeedItemHolder$17 and FeedItemHolder$15 in the long-press chain. It passes only
 * when the CommentActions manager was found, a feed is bound and the feed's text is not blank, so
 * a feed with images alone offers no copy menu.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.StringUtil;

import org.privilio.beesport.feeds.action.CommentActions;

import rx.functions.Func1;

class FeedItemHolder$16 implements Func1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{4788, 4789});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$16(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /** Only a feed with text has something to copy. */
    public Boolean apply(CommentActions commentActions) {
        return commentActions != null && holder.feedItem != null && StringUtil.isNotBlank(holder.feedItem.getContent());
    }

    @Override
    public Object call(Object object) {
        return apply((CommentActions) object);
    }
}
