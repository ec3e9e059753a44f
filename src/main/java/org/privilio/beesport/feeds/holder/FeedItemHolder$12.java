/*
 * Praise toggle for a feed; FeedItemHolder runs it only after the FeedItemHolder$3 login check
 * passes. It asks for the opposite of the feed's current praised state through the FeedApi manager
 * and gives a FeedItemHolder$13 to apply the result.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiPraiseParamModel;

class FeedItemHolder$12 implements Action1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{3873, 3874});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$12(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /**
     * A tap on the praise: praises the feed, or takes the praise back.
     */
    public void handle(Void event) {
        FeedApi api = ManagerBus.getManager(FeedApi.class);
        // No request is sent without a bound feed or when ManagerBus returns no FeedApi.
        if (holder.feedItem == null || api == null) {
            return;
        }
        BeeApiPraiseParamModel param = new BeeApiPraiseParamModel();
        param.setFeedId(holder.feedItem.getFeedId());
        // Example: a feed already praised sends false, which withdraws the praise; an unpraised
        // feed sends true.
        param.setPraise(!holder.feedItem.isHasPraised());
        api.praise(new FeedItemHolder$13(holder, param.isPraise()), param);
    }

    @Override
    public void call(Object object) {
        handle((Void) object);
    }
}
