package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.feeds.util.ColoredClickableSpan;

/**
 * Clickable span for comment text, with normal, pressed and background colours. It keeps the
 * holder so onClick can reach its state.
 */
class CommentItemHolder$1 extends ColoredClickableSpan {
    final CommentItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{2508, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommentItemHolder$1(CommentItemHolder holder, int colorNormal, int colorPressed, int colorBackground) {
        super(colorNormal, colorPressed, colorBackground);
        this.holder = holder;
    }

    /**
     * The nick a reply names opens that user's page.
     */
    @Override
    public void onClick(View widget) {
        UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + CommentItemHolder.access$000(holder).getSourceUserId());
    }
}
