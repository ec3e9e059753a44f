package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.feeds.util.ColoredClickableSpan;

/**
 * Clickable span for comment text, with normal, pressed and background colours. It keeps the
 * holder so onClick can reach its state.
 */
class CommentItemHolder$1 extends ColoredClickableSpan {
    final CommentItemHolder holder;

    static {
        // hooks up the native method implementations
        fixHelper.fixfunc(new int[]{2508, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommentItemHolder$1(CommentItemHolder holder, int colorNormal, int colorPressed, int colorBackground) {
        super(colorNormal, colorPressed, colorBackground);
        this.holder = holder;
    }

    @Override
    public native void onClick(View widget);
}
