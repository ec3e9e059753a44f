/*
 * Clickable span over the commenter's nick in a comment line built by
 * FeedItemHolder.bindCommentText. It keeps the comment it was made for, and a click opens that
 * commenter's user-info page with their publisher id as uid.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.feeds.util.ColoredClickableSpan;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;

class FeedItemHolder$11 extends ColoredClickableSpan {
    final FeedItemHolder holder;
    final BeeApiCommentItemResultModel comment;

    static {
        fixHelper.fixfunc(new int[]{3976, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    FeedItemHolder$11(FeedItemHolder feedItemHolder, int type,
                      int textColor, int linkColor, BeeApiCommentItemResultModel beeApiCommentItemResultModel) {
        // bindCommentText passes three color values read through ColorUtil.getColorCompat, and
        // they go straight to ColoredClickableSpan.
        super(type, textColor, linkColor);
        holder = feedItemHolder;
        // Each span keeps its own comment, so the two comment lines under a feed open different
        // users.
        comment = beeApiCommentItemResultModel;
    }

    @Override
    /**
     * The commenter's nick opens their page.
     */
    public void onClick(View view) {
        UrlDispatcher.open(PageRouter.Page.USERINFO.getPath() + "?uid=" + comment.getPublisherUserId());
    }
}
