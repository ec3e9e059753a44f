/*
 * Tap handler for the large single image. With no large image bound it does nothing, and a video
 * plays through the holder's playVideo. Otherwise the feed's pictures pass through
 * FeedItemHolder$9 and are collected by FeedItemHolder$8, which opens the viewer over them.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import java.util.ArrayList;

import rx.Observable;

import rx.functions.Action1;

class FeedItemHolder$18 implements Action1 {
    final FeedItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{4392, 4393});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$18(FeedItemHolder feedItemHolder) {
        holder = feedItemHolder;
    }

    /** A tap on the large image: a video plays, a picture opens in the viewer with the others. */
    public void handle(Void event) {
        if (FeedItemHolder.access$3300(holder) == null) {
            return;
        }
        if (FeedItemHolder.access$3300(holder).isVideo()) {
            holder.playVideo();
        } else {
            // Each tap starts a fresh list for FeedItemHolder$8 to fill. The true flag makes the
            // viewer open without a window transition.
            Observable.from(holder.feedItem.getImages()).filter(new FeedItemHolder$9(holder))
                    .subscribe(new FeedItemHolder$8(holder, new ArrayList(), true));
        }
    }

    @Override
    public void call(Object object) {
        handle((Void) object);
    }
}
