/*
 * Subscriber for the praise request sent by FeedItemHolder$12. For each result it calls the
 * holder's onPraiseChanged with the feed id it recorded and the requested state, then posts a
 * BeeEventPraisedData on the default EventBus. An error only shows its message in a short toast on
 * the host activity.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiEmptyResultModel;

import rx.Subscriber;
import android.widget.Toast;
import de.greenrobot.event.EventBus;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;

class FeedItemHolder$13 extends Subscriber {
    final FeedItemHolder holder;
    final boolean flag;
    final long feedId;

    static {
        fixHelper.fixfunc(new int[]{4704, 4705, 4706, 4707});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$13(FeedItemHolder feedItemHolder,
                      boolean z) {
        super();
        holder = feedItemHolder;
        flag = z;
        // The id is read when the request starts. If the holder is rebound to another feed before
        // the reply, onPraiseChanged sees a different id and ignores it, while the event still
        // reports the praised feed.
        feedId = feedItemHolder.feedItem.getFeedId();
    }

    /**
     * The server took the praise (flag) or its withdrawal: the feed shows it, and the other screens
     * hear of it.
     */
    public void handleResult(BeeApiEmptyResultModel beeApiEmptyResultModel) {
        holder.onPraiseChanged(feedId, flag);
        EventBus.getDefault().post(new BeeEventPraisedData(feedId, BeeEventPraisedData.BEE_PRAISE_FEED, flag, null));
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        Toast.makeText(FeedItemHolder.access$3400(holder), th.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(Object object) {
        handleResult((BeeApiEmptyResultModel) object);
    }
}
