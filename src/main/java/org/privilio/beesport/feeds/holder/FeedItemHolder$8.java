/*
 * Collects the picture items streamed by FeedItemHolder$18 into the list it was given. When the
 * stream completes, it opens the viewer over them through openImages, with the holder's large
 * image as the selected one.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.Collections;

import java.util.List;

import org.privilio.beesport.feeds.model.BeeApiFeedImageResultModel;

import rx.Subscriber;

class FeedItemHolder$8 extends Subscriber {
    final List images;
    final boolean flag;
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{5931, 5932, 5933, 5934});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$8(FeedItemHolder feedItemHolder,
                     List list, boolean z) {
        super();
        holder = feedItemHolder;
        images = list;
        flag = z;
    }

    public void handleImage(BeeApiFeedImageResultModel topicFeedImageItem) {
        images.add(topicFeedImageItem);
    }

    /** All the pictures gathered: the viewer opens on the one tapped. */
    @Override
    public void onCompleted() {
        // openImages looks up this one item in the collected list. If it is missing, indexOf gives
        // -1, which becomes 0, the first picture.
        FeedItemHolder.access$2600(holder, flag, images, Collections.singletonList(FeedItemHolder.access$3300(holder)));
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onNext(Object object) {
        handleImage((BeeApiFeedImageResultModel) object);
    }
}
