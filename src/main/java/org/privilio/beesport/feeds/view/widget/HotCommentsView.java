/*
 * List of a feed's hot comments under a 热门评论 title row. The constructor stores item.copy() of each
 * given comment, builds the RecyclerView through initList, and registers with the default
 * EventBus. onAttachedToWindow registers again if needed, and onDetachedFromWindow unregisters.
 * Delete events remove the matching comment of this feed. Praise events from the full comment list
 * update the matching comment's praised flag and count. Both kinds of event refresh the whole
 * adapter.
 */
package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ali.fixHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.feeds.event.BeeEventCommentDeleteData;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;
import org.privilio.beesport.feeds.holder.CommentBarHolder;
import org.privilio.beesport.feeds.holder.CommentItemHolder;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;

public class HotCommentsView extends RelativeLayout {

    private Activity activity;

    private HotCommentsAdapter adapter;

    private long feedId;

    /**
     * Built from item.copy() of each given comment; events change the objects held in this list.
     */
    private List<BeeApiCommentItemResultModel> hotComments;

    static {
        fixHelper.fixfunc(new int[]{6129, 6130, 6131, 6132, 6133, 6134});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public HotCommentsView(Activity activity, long feedId, List<BeeApiCommentItemResultModel> hotComments) {
        super(activity);

        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.bee_comment_list_wrapper, this);

        this.activity = activity;
        this.feedId = feedId;
        this.hotComments = new ArrayList<>();
        for (BeeApiCommentItemResultModel item : hotComments) {
            this.hotComments.add(item.copy());
        }

        this.initList();

        // Registering here too means events arrive even before the view is attached; the
        // isRegistered check avoids the exception EventBus throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, no events arrive until the view is attached again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, so list and adapter changes happen on the UI thread.
     */
    public void onEventMainThread(BeeEventCommentDeleteData data) {
        onCommentDeleted(data);
    }

    public void onEventMainThread(BeeEventPraisedData data) {
        onCommentPraised(data);
    }

    /** A title row over the comments, each in its own holder. */
    private void initList() {
        RecyclerView list = (RecyclerView) findViewById(R.id.bee_hot_comment_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HotCommentsAdapter();
        list.setAdapter(adapter);
    }

    private void onCommentDeleted(BeeEventCommentDeleteData data) {
        // The feed check sits in the loop condition, so an event for another feed runs no
        // iteration; only the first comment with the id is removed.
        for (int i = 0; data.getFeedId() == feedId && i < hotComments.size(); i++) {
            if (hotComments.get(i).getCommentId() == data.getCommentId()) {
                hotComments.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * A comment praised in the list of all comments ("new") shows it here too; one praised here has
     * shown it already.
     */
    private void onCommentPraised(BeeEventPraisedData data) {
        for (BeeApiCommentItemResultModel comment : hotComments) {
            if (data.isCommentPraise() && "new".equals(data.getSource()) && comment.getCommentId() == data.getId()
                    && comment.isHasPraised() != data.isUpvoteState()) {
                comment.setHasPraised(data.isUpvoteState());
                // Count 5 with an upvote gives 6; taking back a praise at 0 stays 0 because of
                // max.
                comment.setPraiseCount(Math.max(0, comment.getPraiseCount() + (data.isUpvoteState() ? 1 : -1)));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row 0 is the title bar, and row n holds comment n - 1.
     */
    class HotCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        static {
            fixHelper.fixfunc(new int[]{5865, 5866, 5867, 5868});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 gives the title bar; any other gives a comment row tagged with the
            // source "hot".
            return viewType == 0 ? CommentBarHolder.inflateCommentBar(parent) : CommentItemHolder.inflateCommentItem(activity, parent, "hot");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            // The holder's type decides how it is bound; comment rows shift the position back by
            // one for the title.
            if (h instanceof CommentBarHolder) {
                ((CommentBarHolder) h).update(false, "热门评论");
            } else {
                ((CommentItemHolder) h).bind(feedId, activity, hotComments.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            // An empty list gives no rows, not even the title; otherwise there is one more row
            // than comments, so 3 comments give 4 rows.
            return hotComments.isEmpty() ? 0 : 1 + hotComments.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }
    }
}
