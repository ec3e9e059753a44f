package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;

/**
 * Click listener tied to one CommentItemHolder.
 */
class CommentItemHolder$2 implements View.OnClickListener {
    final CommentItemHolder holder;

    static {
        fixHelper.fixfunc(new int[]{2549, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommentItemHolder$2(CommentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    /**
     * The commenter's page.
     */
    public void onClick(View v) {
        UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + CommentItemHolder.access$000(holder).getPublisherUserId());
    }
}
