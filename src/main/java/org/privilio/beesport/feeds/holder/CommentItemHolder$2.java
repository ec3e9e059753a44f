package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener tied to one CommentItemHolder. Its handler is native.
 */
class CommentItemHolder$2 implements View.OnClickListener {
    final CommentItemHolder holder;

    static {
        // hooks up the native method implementations
        fixHelper.fixfunc(new int[]{2549, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommentItemHolder$2(CommentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public native void onClick(View v);
}
