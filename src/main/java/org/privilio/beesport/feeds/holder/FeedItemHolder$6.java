/*
 * Follow tap handler, run after the FeedItemHolder$3 login check. It sends a follow request for
 * the bound feed's publisher through the MyApi manager, with a FeedItemHolder$7 that holds the
 * follow button.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import android.widget.Button;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.model.BeeApiFollowParamModel;

import rx.functions.Action1;

class FeedItemHolder$6 implements Action1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{5875, 5876});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$6(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /** A tap on follow: follows the feed's publisher. */
    public void handle(Void event) {
        MyApi api = ManagerBus.getManager(MyApi.class);
        // Without a feed, a publisher or a MyApi manager nothing is sent, and the button stays
        // enabled.
        if (holder.feedItem == null || holder.feedItem.getUser() == null || api == null) {
            return;
        }
        Button button = FeedItemHolder.access$3100(holder).followButton;
        BeeApiFollowParamModel param = new BeeApiFollowParamModel();
        param.setTargetId(holder.feedItem.getUser().getUserId());
        // type 0 follows
        param.setType(0L);
        // A disabled button emits no clicks, so a pending request cannot be doubled by repeated
        // taps.
        button.setEnabled(false);
        // true is the state shown on success. On error FeedItemHolder$7 applies false instead,
        // which enables the button again.
        api.followUser(new FeedItemHolder$7(holder, true, button), param);
    }

    @Override
    public void call(Object object) {
        handle((Void) object);
    }
}
