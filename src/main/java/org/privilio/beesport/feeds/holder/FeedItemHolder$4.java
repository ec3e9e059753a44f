/*
 * Gets the feed's link items (those FeedItemHolder$5 keeps) as one list from bindImages and
 * rebuilds the link area: one FeedLinkView per link, each given the feed's detail path.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import android.view.View;
import android.widget.LinearLayout;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.feeds.view.widget.FeedLinkView;

import java.util.List;

import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;

import rx.functions.Action1;

class FeedItemHolder$4 implements Action1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{5268, 5269});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$4(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    public void handle(List<BeeApiFeedImageResultModel> list) {
        // the list shows the first card, merged: its see-all opens the feed, where each shows
        LinearLayout layout = FeedItemHolder.access$3100(holder).linkLayout;
        // The holder is reused for other feeds, so cards left from the previous bind are removed
        // first.
        layout.removeAllViews();
        layout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // Example: three links in a list give merged true, and only the first card is added,
        // marked merged. On the detail page all three are added unmerged.
        boolean merged = !holder.isDetail() && list.size() > 1;
        for (BeeApiFeedImageResultModel link : merged ? list.subList(0, 1) : list) {
            FeedLinkView view = new FeedLinkView(FeedItemHolder.access$2700(holder));
            // The detail path carries the current feed id, so the see-all of a merged card leads
            // where every link is listed.
            view.bind(link, merged, PageRouter.Page.USERFEED.getPath() + "?feedId=" + holder.feedItem.getFeedId());
            layout.addView(view);
        }
    }

    @Override
    public void call(Object object) {
        handle((List<BeeApiFeedImageResultModel>) object);
    }
}
