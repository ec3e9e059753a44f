package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener tied to one holder and the activity captured when it was created.
 */
class CommentItemHolder$4 implements View.OnClickListener {
    final CommentItemHolder holder;
    final Activity val$activity;

    static {
        // hooks up the native method implementations
        fixHelper.fixfunc(new int[]{2638, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommentItemHolder$4(CommentItemHolder holder, Activity activity) {
        this.holder = holder;
        this.val$activity = activity;
    }

    @Override
    public native void onClick(View v);
}
