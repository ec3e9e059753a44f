/*
 * Shows one feed's detail page: the feed itself, its praise bar, its hot comments, a comment bar,
 * then a paged list of comments. reload first fetches the feed, and only when it arrives does the
 * adapter get rows and loadIfNeeded start comment paging through requestPage. Each comment page
 * passes through onEventMainThread, which hands it to onDataLoaded and, if the intent asked for
 * it, scrolls once past the feed. The adapter and the request callbacks share feed, comments,
 * dataList, feedId and hasLoaded, which are not declared in this class. Counts are pushed to the
 * host, which must be a BeeFeedsDetailActivity.
 */
package org.privilio.beesport.feeds.view.feedlist;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.http.subscriber.ErrorSubscriber;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.base.model.api.req.BeeApiCommentParamModel;
import org.privilio.beesport.feeds.model.BeeApiCommentsResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedIdParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.view.activity.BeeFeedsDetailActivity;

import rx.Subscriber;
import java.util.ArrayList;
import org.privilio.beesport.feeds.holder.CommentBarHolder;
import org.privilio.beesport.feeds.holder.CommentItemHolder;
import org.privilio.beesport.feeds.holder.FeedItemHolder;
import org.privilio.beesport.feeds.holder.HotCommentHolder;
import org.privilio.beesport.feeds.holder.PraiseBarHolder;

public class CommentListFragment extends FeedDetailBase<BeeApiCommentItemResultModel> {

    /**
     * Set in onViewCreated from the launching intent. It decides whether the first data event
     * scrolls down to the comments.
     */
    private boolean jumpToComment;
    /**
     * Starts true and is cleared only after the scroll has run, so the jump happens at most once
     * per fragment instance, even if the view is created again.
     */
    private boolean initialScrollPending = true;
    private CommentAdapter commentAdapter;

    /**
     * Any argument that is not a Long leaves feedId as the superclass bound it.
     */
    @Override
    protected void bindArguments(Object arguments) {
        super.bindArguments(arguments);
        if (arguments instanceof Long) {
            feedId = (Long) arguments;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarHelper.setTitle("");
        toolbarHelper.setHidden(false);
        innerContentView.setBackgroundResource(R.color.colorExploreDetailBackground);

        // Read on every view creation; when true, the first data event also resets the span range
        // once. A link (bee://common/userfeed?feedId=...&isGotoComment=true) hands it as text.
        jumpToComment = "true".equals(getActivity().getIntent().getStringExtra("isGotoComment"))
                || getActivity().getIntent().getBooleanExtra("isGotoComment", false);

        // Four fixed rows (positions 0 to 3: feed, praise, hot comments, comment bar) sit before
        // the first comment. That is why comments start at position 4, which is also ROW_COMMENT.
        setHeaderOffset(4);
        setColumnCount(1);
        // Called after jumpToComment is read, so the first data event already sees the flag.
        reload();
    }

    /**
     * The state is reset before the feed is fetched, so paging restarts from the first page once
     * the feed's callback calls loadIfNeeded.
     */
    @Override
    protected void reload() {
        resetLoadState();
        loadFeedDetail();
    }

    private void loadFeedDetail() {
        BeeApiFeedIdParamModel paramModel = new BeeApiFeedIdParamModel();
        paramModel.setFeedId(feedId);

        // With no FeedApi registered, nothing is requested and the adapter keeps reporting zero
        // rows.
        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.queryFeedItem(new Subscriber() {
                static {
                    // Method bodies are supplied natively through fixHelper.
                    fixHelper.fixfunc(new int[]{3058, 3059, 3060, 3061});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiFeedItemResultModel result) {
                    // the feed first, then its comments
                    feed = result;
                    // The four values are passed in this order: the author's user id (0 when the
                    // feed has no user), the comment count, the praise count and the praised flag.
                    showFeedDetail(result.getUser() != null ? result.getUser().getUserId() : 0, result.getCommentCount(),
                            result.getPraiseCount(), result.isHasPraised());
                    // getItemCount returns 0 while feed is null. Once feed is set it returns at
                    // least 4, so the whole set must be refreshed rather than single items.
                    createAdapter().notifyDataSetChanged();
                    // Comments are only requested after the feed is stored, because the comment
                    // bar row reads feed.getCommentCount().
                    loadIfNeeded();
                }

                @Override
                public void onCompleted() {
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    // such as a feed deleted meanwhile
                    hideLoading();
                    // The second argument is passed as 0; the message text comes straight from the
                    // exception.
                    showError(e.getMessage(), 0);
                    showErrorPage();
                }

                @Override
                public void onNext(Object result) {
                    onResult((BeeApiFeedItemResultModel) result);
                }
            }, paramModel);
        }
    }

    /**
     * Built lazily and kept, so every notify call in this class reaches the adapter the list was
     * given.
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter();
        }
        return commentAdapter;
    }

    @Override
    protected void requestPage(boolean refresh, String pageToken) {
        BeeApiCommentParamModel paramModel = new BeeApiCommentParamModel();
        paramModel.setFeedId(feedId);
        // A blank or null token means the first page; only a non-blank token is sent as the
        // cursor.
        if (StringUtil.isNotBlank(pageToken)) {
            paramModel.setNextCursor(pageToken);
        }

        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.queryComments(new ErrorSubscriber(getClass().getName()) {
                static {
                    // Method bodies are supplied natively through fixHelper.
                    fixHelper.fixfunc(new int[]{3026, 3027});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiCommentsResultModel result) {
                    // Hot comments come only with the first page. Later pages leave the list from
                    // that first page in place.
                    if (!hasLoaded) {
                        comments = result.getHotComments();
                    }
                    // through the page's event handler, which also jumps to the comments once
                    onEventMainThread(new BeeBaseRecyclerViewEventWrapperData<BeeApiCommentItemResultModel>(!hasLoaded, CommentListFragment.this,
                            new BeeRecyclerViewWrapperModel<BeeApiCommentItemResultModel>(result.getComments(), result.getNextCursor())));
                    // Position 3 is the comment bar, whose text and flag depend on hasLoaded and
                    // the comment count, so it is rebound after every page.
                    createAdapter().notifyItemChanged(3);
                }

                @Override
                public void onNext(Object result) {
                    onResult((BeeApiCommentsResultModel) result);
                }
            }, paramModel);
        }
    }

    @Override
    protected void bindRefresh() {
        // With a column count of 1, this puts position 1 (the praise bar, just below the feed) 1
        // pixel from the top.
        layoutManager.scrollToPositionWithOffset(getColumnCount(), getColumnCount());
    }

    /**
     * Used both by requestPage directly and as an event handler. onDataLoaded runs first so that
     * the rows exist before any scroll.
     */
    public void onEventMainThread(BeeBaseRecyclerViewEventWrapperData wrapper) {
        onDataLoaded(wrapper);
        // If jumpToComment is false the flag is never cleared, but nothing happens and the check
        // simply repeats on later pages.
        if (initialScrollPending) {
            if (jumpToComment) {
                initialScrollPending = false;
                layoutManager.scrollToPositionWithOffset(getColumnCount(), getColumnCount());
            }
        }
    }

    /**
     * Only resets the load state; no request is issued here.
     */
    public void onEventMainThread(BeeAppEventUserLogin event) {
        resetLoadState();
    }

    /**
     * View types match the first four positions; ROW_COMMENT covers every position from 4 onward.
     */
    private static final int ROW_FEED = 0;
    private static final int ROW_PRAISE = 1;
    private static final int ROW_HOT_COMMENTS = 2;
    private static final int ROW_COMMENT_BAR = 3;
    private static final int ROW_COMMENT = 4;

    class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static {
            // Method bodies are supplied natively through fixHelper.
            fixHelper.fixfunc(new int[]{7338, 7339, 7340, 7341});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public int getItemCount() {
            // the feed, its praisers, its hot comments, then the bar over the comments and the comments
            if (feed == null) {
                return 0;
            }
            // With the header offset of 4, an empty list gives 4 rows (ROW_COMMENT_BAR + 1) and
            // three comments give 4 + 3 = 7.
            return dataList.isEmpty() ? ROW_COMMENT_BAR + 1 : getHeaderOffset() + dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            switch (type) {
                case ROW_FEED:
                    return FeedItemHolder.create(getActivity(), CommentListFragment.this, viewGroup);
                case ROW_PRAISE:
                    return PraiseBarHolder.create(getActivity(), viewGroup);
                case ROW_HOT_COMMENTS:
                    return HotCommentHolder.create(viewGroup, getActivity());
                case ROW_COMMENT_BAR:
                    return CommentBarHolder.inflateCommentBar(viewGroup);
                default:
                    return CommentItemHolder.inflateCommentItem(getActivity(), viewGroup, "new");
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 to 3 are their own types; any later position, for example 9, is clamped
            // to ROW_COMMENT.
            return Math.min(position, ROW_COMMENT);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
            switch (getItemViewType(position)) {
                case ROW_FEED:
                    ((FeedItemHolder) v).bind(feed, true);
                    break;
                case ROW_PRAISE:
                    ((PraiseBarHolder) v).bindFeed(feed);
                    break;
                // Before the first comment page, comments is null, so an empty list is bound
                // instead.
                case ROW_HOT_COMMENTS:
                    ((HotCommentHolder) v).bindComments(feedId, comments != null ? comments : new ArrayList<BeeApiCommentItemResultModel>());
                    break;
                // The first argument is true until the first page has loaded. The comment count is
                // formatted into the %d of the bar's title, so a count of 12 shows 12 there.
                case ROW_COMMENT_BAR:
                    ((CommentBarHolder) v).update(!hasLoaded, String.format("全部评论（%d）", feed.getCommentCount()));
                    break;
                // Positions are shifted by the header offset: position 4 binds dataList index 0.
                default:
                    ((CommentItemHolder) v).bind(feedId, getActivity(), dataList.get(position - getHeaderOffset()));
            }
        }
    }

    /**
     * The parameters receive whatever onResult passes (user id, comment count, praise count,
     * praised flag). A host that is not a BeeFeedsDetailActivity throws ClassCastException.
     */
    private void showFeedDetail(long communityId, long feedId, long commentId, boolean hasMediaContent) {
        BeeFeedsDetailActivity activity = (BeeFeedsDetailActivity) getActivity();
        activity.updateCommentBar(communityId, feedId, commentId, hasMediaContent);
    }

    /**
     * Uses the same cast as showFeedDetail, so it has the same requirement on the host.
     */
    @Override
    public void showCommentCount(long commentCount) {
        BeeFeedsDetailActivity activity = (BeeFeedsDetailActivity) getActivity();
        activity.updateCommentCount(commentCount);
    }
}
