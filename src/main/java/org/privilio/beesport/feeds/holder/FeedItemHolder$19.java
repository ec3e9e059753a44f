/*
 * Tap handler for the play sign over the large image: it calls playVideo when the holder has a
 * large image. bindImages makes the sign visible only when that image is a video.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;

class FeedItemHolder$19 implements Action1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{4569, 4570});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$19(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /** A tap on the play sign plays the video. */
    public void handle(Void event) {
        if (FeedItemHolder.access$3300(holder) != null) {
            holder.playVideo();
        }
    }

    @Override
    public void call(Object object) {
        handle((Void) object);
    }
}
