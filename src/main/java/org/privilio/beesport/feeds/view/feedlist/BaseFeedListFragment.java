/*
 * Keeps the rows of a feed list in step with app-wide events, using dataList as the data.
 * updatePosition records one adapter position and its matching dataList index. The delete, praise
 * and comment handlers act only when the event's feed id matches the feed at that index, and they
 * reach that row's holder through findVisibleFeedHolder. Follow events instead walk every feed,
 * let subclasses update their own state through onFollowChanged, then redraw the whole list.
 */
package org.privilio.beesport.feeds.view.feedlist;

import android.view.View;

import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.view.fragment.page.RecyclerPageFragment;
import org.privilio.beesport.feeds.event.BeeEventCommentAddData;
import org.privilio.beesport.feeds.event.BeeEventCommentDeleteData;
import org.privilio.beesport.feeds.event.BeeEventFeedDeleteData;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;
import org.privilio.beesport.feeds.holder.FeedItemHolder;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.my.event.BeeMyFollowOperateEvent;

public abstract class BaseFeedListFragment<T extends BeeApiFeedItemResultModel> extends RecyclerPageFragment<T> {

    /**
     * Adapter position last passed to updatePosition; findVisibleFeedHolder and the delete handler
     * both use it.
     */
    private int position;
    /**
     * dataList index for position; it may be negative or past the end, so every reader checks its
     * range first.
     */
    private int visibleIndex;

    public BaseFeedListFragment() {
    }

    public void onEventMainThread(BeeEventFeedDeleteData data) {
        if (data != null && this.visibleIndex >= 0 && this.visibleIndex < this.dataList.size() && this.dataList
                .get(this.visibleIndex).getFeedId() == data.getFeedId()) {
            this.dataList.remove(this.visibleIndex);
            // createAdapter in the subclasses shown returns one cached adapter, so this notice
            // reaches the adapter attached to the list.
            this.createAdapter().notifyItemRemoved(this.position);
        }
    }

    public void onEventMainThread(BeeEventPraisedData data) {
        FeedItemHolder holder;
        if (data != null && data.isFeedPraise() && (holder = this.findFeedHolder(data.getId())) != null) {
            holder.onPraiseChanged(data.getId(), data.isUpvoteState());
        }
    }

    public void onEventMainThread(BeeEventCommentDeleteData data) {
        FeedItemHolder holder;
        if (data != null && (holder = this.findFeedHolder(data.getFeedId())) != null) {
            holder.onCommentDeleted(data.getFeedId(), data.getCommentId());
        }
    }

    public void onEventMainThread(BeeEventCommentAddData data) {
        FeedItemHolder holder;
        if (data != null && (holder = this.findFeedHolder(data.getFeedId())) != null) {
            holder.onCommentAdded(BeeApiCommentItemResultModel.newInstance(data));
        }
    }

    private FeedItemHolder findFeedHolder(long feedId) {
        // Returns null when the index is out of range or holds a different feed, so events for any
        // other feed are ignored.
        return this.visibleIndex >= 0 && this.visibleIndex < this.dataList.size() ? this.dataList
                .get(this.visibleIndex).getFeedId() != feedId ? null : this.findVisibleFeedHolder() : null;
    }

    public void onEventMainThread(BeeMyFollowOperateEvent event) {
        if (event != null && !CollectionUtil.isEmpty(this.dataList)) {
            for (BeeApiFeedItemResultModel t : this.dataList) {
                if (t.getUser() != null && t.getUser().getUserId() == event.getUserId()) {
                    // Opt type 0 marks the author followed; any other value marks them unfollowed.
                    t.getUser().setFollowed(event.getOptType() == 0);
                    t.getUser().setFollowByClick(event.getOptType() == 0);
                }
            }
            // Runs after the feeds are updated and before the redraw, so subclass changes show in
            // the same pass.
            this.onFollowChanged(event);
            this.createAdapter().notifyDataSetChanged();
        }
    }

    protected void onFollowChanged(BeeMyFollowOperateEvent event) {
    }

    private FeedItemHolder findVisibleFeedHolder() {
        int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
        // Subtracting the first visible position gives the index among the attached child views; a
        // negative result means the row has scrolled off above, and no holder is returned.
        if (this.position - firstVisible >= 0) {
            View child = this.recyclerView.getChildAt(this.position - firstVisible);
            if (child != null && this.recyclerView.getChildViewHolder(child) instanceof FeedItemHolder) {
                return (FeedItemHolder) this.recyclerView.getChildViewHolder(child);
            }
        }
        return null;
    }

    public void updatePosition(int position) {
        this.position = position;
        // Example with header offset 1 and footer offset 1: position 3 gives 3 - 1 = 2, then 3 > 1
        // takes one more off, so visibleIndex is 1, the second feed.
        int index = position - this.getHeaderOffset();
        if (this.getFooterOffset() != 0 && position > this.getFooterOffset()) {
            --index;
        }
        this.visibleIndex = index;
    }
}
