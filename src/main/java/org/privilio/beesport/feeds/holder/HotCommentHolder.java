/*
 * Recycler-view holder for a feed's hot-comments row. create inflates the hot_comment layout
 * without attaching it. bindComments empties the frame with the bee_hot_comment_layout id and,
 * when there are comments, adds a new HotCommentsView built from the activity, feed id and list.
 */
package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.feeds.view.widget.HotCommentsView;

/**
 * Holder for the hot comments of a feed.
 */
@SuppressWarnings("JniMissingFunction")
public class HotCommentHolder extends RecyclerView.ViewHolder {

    private Activity activity;

    static {
        fixHelper.fixfunc(new int[]{2954, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public HotCommentHolder(Activity activity, View itemView) {
        super(itemView);
        // The activity passed in, not the parent's context, is the one HotCommentsView receives.
        this.activity = activity;
    }

    public static HotCommentHolder create(ViewGroup parent, Activity activity) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hot_comment, parent, false);
        return new HotCommentHolder(activity, v);
    }


    public void bindComments(long feedId,
                                    List<BeeApiCommentItemResultModel> hotComments) {
        // the most praised comments, in a view of their own; none leaves the row empty
        FrameLayout frame = (FrameLayout) itemView.findViewById(R.id.bee_hot_comment_layout);
        // The holder is reused, so the frame is emptied on every bind; otherwise views from
        // earlier feeds would pile up.
        frame.removeAllViews();
        // isEmpty needs a non-null list. An empty list leaves the row empty.
        if (!hotComments.isEmpty()) {
            frame.addView(new HotCommentsView(activity, feedId, hotComments));
        }
    }

}
