package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

class FeedItemHolder$10 implements View.OnClickListener {
    final FeedItemHolder feedHolder;

    static {
        // This class declares a single native method, onClick.
        fixHelper.fixfunc(new int[]{3805, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$10(FeedItemHolder feedItemHolder) {
        // It keeps the holder that created it, so clicks act on that holder's state.
        this.feedHolder = feedItemHolder;
    }

    @Override
    public native void onClick(View view);
}
