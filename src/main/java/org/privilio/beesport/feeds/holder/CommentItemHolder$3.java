package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.feeds.model.BeeCommentMenuModel;

/**
 * Long-click listener. Feed id and activity are captured when it is built, so a listener made for
 * one bind keeps that bind's values.
 */
class CommentItemHolder$3 implements View.OnLongClickListener {
    final CommentItemHolder holder;
    final long feedId;
    final Activity activity;

    static {
        fixHelper.fixfunc(new int[]{2611, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CommentItemHolder$3(CommentItemHolder holder, long feedId, Activity activity) {
        this.holder = holder;
        this.feedId = feedId;
        this.activity = activity;
    }

    @Override
    /**
     * The comment's menu.
     */
    public boolean onLongClick(View v) {
        BeeApiCommentItemResultModel comment = CommentItemHolder.access$000(holder);
        BeeCommentMenuModel menu = new BeeCommentMenuModel();
        menu.setFeedId(feedId);
        menu.setCommentId(comment.getCommentId());
        menu.setPubliherUserId(comment.getPublisherUserId());
        menu.setPubliherUserNick(comment.getPublisherUserNick());
        menu.setSourceNick(comment.getSourceUserNick());
        menu.setContent(comment.getContent());
        menu.setSource(CommentItemHolder.access$200(holder));
        CommentItemHolder.access$100(holder).show(activity, menu);
        return true;
    }
}
