/*
 * Map step that starts the long-press chain. It ignores the event itself and looks up the
 * CommentActions manager from ManagerBus; if the lookup returns null, FeedItemHolder$16 drops it
 * before FeedItemHolder$15 would use it.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.ManagerBus;

import org.privilio.beesport.feeds.action.CommentActions;

import rx.functions.Func1;

class FeedItemHolder$17 implements Func1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{4485, 4486});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$17(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    public CommentActions apply(Void event) {
        return ManagerBus.getManager(CommentActions.class);
    }

    @Override
    public Object call(Object object) {
        return apply((Void) object);
    }
}
