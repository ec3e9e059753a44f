/*
 * Keeps a feed's detail view in step with comment and praise events for feedId. The feed model
 * holds the comment count passed to showCommentCount. dataList holds the comments the adapter
 * draws after getHeaderOffset() rows, and comments is a second list that is updated without any
 * adapter notice. Adds put the new comment first and refresh the rows after it; deletes remove the
 * comment from both lists and notify the rows it held; praise events are routed by their source
 * string to one list or the other. Subclasses must set feedId and feed before these events arrive,
 * since the handlers dereference feed.
 */
package org.privilio.beesport.feeds.view.feedlist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.view.fragment.page.RecyclerPageFragment;
import org.privilio.beesport.feeds.event.BeeEventCommentAddData;
import org.privilio.beesport.feeds.event.BeeEventCommentDeleteData;
import org.privilio.beesport.feeds.event.BeeEventPraisedData;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.util.FeedPraiseHelper;

public abstract class FeedDetailBase<T extends BeeApiCommentItemResultModel> extends RecyclerPageFragment<T> {

    /**
     * Only events whose feed id equals this value are applied.
     */
    protected long feedId;
    protected BeeApiFeedItemResultModel feed;
    protected List<BeeApiCommentItemResultModel> comments;
    /**
     * Row used for the insert notice when the added comment is the first one; nothing in this
     * class changes it from 3.
     */
    private int pageSize = 3;

    public FeedDetailBase() {
    }

    public void onEventMainThread(BeeEventCommentAddData data) {
        if (data != null && data.getFeedId() == this.feedId) {
            // The count goes up by one for every matching add event, including repeats of the same
            // comment.
            this.feed.setCommentCount(1L + this.feed.getCommentCount());
            this.showCommentCount(this.feed.getCommentCount());
            // A new list is built with the new comment first and the old entries after it, so the
            // new comment shows at the top.
            List list = new ArrayList();
            list.add(BeeApiCommentItemResultModel.newInstance(data));
            list.addAll(this.dataList);
            if (CollectionUtil.isEmpty(list)) {
                this.adapter.notifyItemRemoved(this.pageSize);
            } else if (list.size() == 1) {
                this.adapter.notifyItemInserted(this.pageSize);
            } else {
                this.adapter.notifyItemInserted(this.getHeaderOffset());
            }
            this.dataList = list;
            // Covers the new first row and every row after it, since all of them moved down by
            // one.
            this.adapter.notifyItemRangeChanged(this.getHeaderOffset(), 1 + this.dataList.size());
            this.bindRefresh();
        }
    }

    public void onEventMainThread(BeeEventCommentDeleteData data) {
        if (data != null && this.feedId == data.getFeedId()) {
            // The cached list is updated first; only the displayed removal changes the count and
            // notifies the adapter.
            this.removeCachedComment(data);
            this.removeDisplayedComment(data);
        }
    }

    /**
     * Removes the first comment whose id matches; when none matches, or comments is null or empty,
     * nothing changes.
     */
    private void removeCachedComment(BeeEventCommentDeleteData data) {
        if (!CollectionUtil.isEmpty(this.comments)) {
            int index = -1;
            boolean found = false;
            Iterator<BeeApiCommentItemResultModel> iterator = this.comments.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                BeeApiCommentItemResultModel comment = iterator.next();
                // index tracks the list position of the current comment so the match can be
                // removed after the loop ends.
                ++index;
                if (comment.getCommentId() == data.getCommentId()) {
                    found = true;
                    break;
                }
            }
            if (found && index >= 0) {
                this.comments.remove(index);
            }
        }
    }

    private void removeDisplayedComment(BeeEventCommentDeleteData data) {
        if (!CollectionUtil.isEmpty(this.dataList)) {
            int index = -1;
            // Starting one before the header offset puts the first comment at the header offset
            // after the increment; a match at list index 2 with header offset 1 gives adapter
            // position 3.
            int adapterPosition = this.getHeaderOffset() - 1;
            boolean found = false;
            Iterator iterator = this.dataList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                BeeApiCommentItemResultModel comment = (BeeApiCommentItemResultModel) iterator.next();
                ++index;
                ++adapterPosition;
                if (comment.getCommentId() == data.getCommentId()) {
                    found = true;
                    break;
                }
            }
            if (found && index >= 0 && adapterPosition >= 0) {
                BeeApiFeedItemResultModel beeApiFeedItemResultModel = this.feed;
                // The count drops only when the comment was found in dataList, and it is held at
                // zero so it never shows negative.
                beeApiFeedItemResultModel.setCommentCount(beeApiFeedItemResultModel.getCommentCount() - 1L);
                if (this.feed.getCommentCount() < 0L) {
                    this.feed.setCommentCount(0L);
                }
                this.showCommentCount(this.feed.getCommentCount());
                this.dataList.remove(index);
                // While comments remain, only the removed row is taken out.
                if (this.dataList.size() != 0) {
                    this.adapter.notifyItemRemoved(adapterPosition);
                } else if (adapterPosition == this.getHeaderOffset()) {
                    // the removed comment was the only one, at the first comment row
                    this.adapter.notifyItemRangeRemoved(-1 + this.getHeaderOffset(), 2);
                } else {
                    this.adapter.notifyItemRemoved(-1 + this.getHeaderOffset());
                    this.adapter.notifyItemRemoved(adapterPosition);
                }
            }
        }
    }

    public void onEventMainThread(BeeEventPraisedData data) {
        if (data != null) {
            if (data.isFeedPraise()) {
                this.onFeedPraised(data);
            } else if (data.isCommentPraise()) {
                this.dispatchPraise(data);
            }
        }
    }

    public void dispatchPraise(BeeEventPraisedData data) {
        // "new" events update only the cached comments list; "hot" events update dataList and
        // redraw the row; any other source is ignored.
        if ("new".equals(data.getSource())) {
            this.praiseCachedComment(data);
        } else if ("hot".equals(data.getSource())) {
            this.praiseDisplayedComment(data);
        }
    }

    public void onFeedPraised(BeeEventPraisedData data) {
        if (data.getId() == this.feedId) {
            FeedPraiseHelper.updatePraiseState(this.feed, data.isUpvoteState());
            // The feed's praise state is changed in place, and only the row at index
            // getColumnCount() is redrawn.
            this.adapter.notifyItemChanged(this.getColumnCount());
        }
    }

    /**
     * No adapter notice is sent for this list.
     */
    private void praiseCachedComment(BeeEventPraisedData data) {
        if (!CollectionUtil.isEmpty(this.comments)) {
            Iterator<BeeApiCommentItemResultModel> iterator = this.comments.iterator();
            while (iterator.hasNext()) {
                BeeApiCommentItemResultModel comment = iterator.next();
                if (comment.getCommentId() == data.getId()) {
                    // Only a real change of state moves the count: a praise on an unpraised
                    // comment adds one, an unpraise on a praised comment removes one, and then the
                    // method returns at once.
                    if (data.isUpvoteState() && !comment.isHasPraised()) {
                        comment.setHasPraised(true);
                        comment.setPraiseCount(1L + comment.getPraiseCount());
                        return;
                    } else if (!data.isUpvoteState() && comment.isHasPraised()) {
                        comment.setHasPraised(false);
                        comment.setPraiseCount(comment.getPraiseCount() - 1L);
                        return;
                    } else if (comment.getPraiseCount() < 0L) {
                        comment.setPraiseCount(0L);
                    }
                }
            }
        }
    }

    private void praiseDisplayedComment(BeeEventPraisedData data) {
        if (!CollectionUtil.isEmpty(this.dataList)) {
            // Same numbering as in removeDisplayedComment: the nth comment, counting from 0, sits
            // at the header offset plus n.
            int adapterPosition = this.getHeaderOffset()-1;
            boolean changed = false;
            Iterator iterator = this.dataList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                BeeApiCommentItemResultModel comment = (BeeApiCommentItemResultModel) iterator.next();
                ++adapterPosition;
                if (comment.getCommentId() == data.getId()) {
                    if (data.isUpvoteState() && !comment.isHasPraised()) {
                        comment.setHasPraised(true);
                        comment.setPraiseCount(1L + comment.getPraiseCount());
                        changed = true;
                        break;
                    } else if (!data.isUpvoteState() && comment.isHasPraised()) {
                        comment.setHasPraised(false);
                        comment.setPraiseCount(comment.getPraiseCount() - 1L);
                        changed = true;
                        break;
                    } else if (comment.getPraiseCount() < 0L) {
                        comment.setPraiseCount(0L);
                    }
                }
            }
            // If no comment changed, the loop has run past every row, so the position is not used.
            if (changed && adapterPosition >= 0) {
                this.adapter.notifyItemChanged(adapterPosition);
            }
        }
    }

    /**
     * Called with the new count after every add and after every delete that found its comment.
     */
    protected abstract void showCommentCount(long count);

    /**
     * Called last in the add handler, after dataList has been replaced.
     */
    protected abstract void bindRefresh();
}
