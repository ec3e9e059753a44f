/*
 * Click listener on FeedItemHolder's draft-state bar that resends a failed draft. It marks the
 * feed as uploading, redraws the draft state, and subscribes a FeedItemHolder$10$1, which posts a
 * retry event for the draft when its observable completes.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.AppUtil;

class FeedItemHolder$10 implements View.OnClickListener {
    final FeedItemHolder feedHolder;

    static {
        fixHelper.fixfunc(new int[]{3805, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$10(FeedItemHolder feedItemHolder) {
        this.feedHolder = feedItemHolder;
    }

    /** A tap on a failed draft sends it again. */
    @Override
    public void onClick(View view) {
        // A second tap while the draft is still uploading is ignored, so the retry is not sent
        // twice.
        if (feedHolder.feedItem.getDraftName() != null && !feedHolder.feedItem.isUploading()) {
            feedHolder.feedItem.setUploading(true);
            feedHolder.bindDraftState();
            AppUtil.justOnIo().subscribe(new FeedItemHolder$10$1(this));
        }
    }
}
