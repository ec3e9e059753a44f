package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.feeds.event.BeeRetryPublishPhotoFeedData;

import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;

class FeedItemHolder$10$1 extends BeeEmptySubscriber<Object> {
    final FeedItemHolder$10 clickListener;
    private final BeeRetryPublishPhotoFeedData retryEvent;

    static {
        fixHelper.fixfunc(new int[]{6957, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$10$1(FeedItemHolder$10 listener) {
        super();
        // The listener is captured, and the retry event is built now from the item bound to the
        // holder at tap time, so a later rebind does not change which draft is retried.
        clickListener = listener;
        retryEvent = new BeeRetryPublishPhotoFeedData(listener.feedHolder.feedItem.getDraftName());
    }

    @Override
    public void onCompleted() {
        EventBus.getDefault().post(retryEvent);
    }
}
