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
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.model.BeeApiCommentItemResultModel;
import org.privilio.beesport.base.model.api.req.BeeApiCommentParamModel;
import org.privilio.beesport.feeds.model.BeeApiCommentsResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedIdParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.view.activity.BeeFeedsDetailActivity;

import rx.Subscriber;

/**
 * Comment list for one feed, hosted in BeeFeedsDetailActivity; showFeedDetail and showCommentCount
 * cast the activity to that type and fail under any other host.
 */
public class CommentListFragment extends FeedDetailBase<BeeApiCommentItemResultModel> {

    private boolean jumpToComment;
    private boolean initialScrollPending = true;
    private CommentAdapter commentAdapter;

    @Override
    protected void bindArguments(Object arguments) {
        super.bindArguments(arguments);
        // Only a Long argument sets feedId; any other argument type leaves feedId as the base
        // class left it.
        if (arguments instanceof Long) {
            feedId = (Long) arguments;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbarHelper.setTitle("");
        toolbarHelper.setHidden(false);
        contentView2.setBackgroundResource(R.color.colorExploreDetailBackground);

        // Read on every view creation; when true, the first data event also resets the span range
        // once.
        jumpToComment = getActivity().getIntent().getBooleanExtra("isGotoComment", false);

        setHeaderOffset(4);
        setColumnCount(1);
        reload();
    }

    @Override
    protected void reload() {
        // Paging state is reset before the feed item is fetched again, so a reload starts from the
        // first page.
        resetLoadState();
        setupRecyclerView();
    }

    /**
     * Requests the feed item itself rather than its comments. If no FeedApi manager is registered,
     * no request is made and no callback ever fires.
     */
    private void setupRecyclerView() {
        BeeApiFeedIdParamModel paramModel = new BeeApiFeedIdParamModel();
        paramModel.setFeedId(feedId);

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

                public native void a(BeeApiFeedItemResultModel result);

                @Override
                public native void onCompleted();

                @Override
                public native void onError(Throwable e);

                @Override
                public native void onNext(Object result);
            }, paramModel);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter is built once and reused, so repeated createAdapter calls return the same
        // instance.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter();
        }
        return commentAdapter;
    }

    @Override
    protected void requestPage(boolean refresh, String pageToken) {
        BeeApiCommentParamModel paramModel = new BeeApiCommentParamModel();
        paramModel.setFeedId(feedId);
        // A null or blank token means the first page, so no cursor is sent.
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

                public native void a(BeeApiCommentsResultModel result);

                @Override
                public native void onNext(Object result);
            }, paramModel);
        }
    }

    @Override
    protected void bindRefresh() {
        layoutManager.scrollToPositionWithOffset(getColumnCount(), getColumnCount());
    }

    /**
     * Every event is passed to onDataLoaded. The span reset runs at most once, and only when
     * jumpToComment is set; otherwise initialScrollPending stays true and nothing more happens.
     */
    public void onEventMainThread(BeeBaseRecyclerViewEventWrapperData wrapper) {
        onDataLoaded(wrapper);
        if (initialScrollPending) {
            if (jumpToComment) {
                initialScrollPending = false;
                layoutManager.scrollToPositionWithOffset(getColumnCount(), getColumnCount());
            }
        }
    }

    /**
     * A login only resets paging state; it does not request a page by itself.
     */
    public void onEventMainThread(BeeAppEventUserLogin event) {
        resetLoadState();
    }

    class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static {
            // Method bodies are supplied natively through fixHelper.
            fixHelper.fixfunc(new int[]{7338, 7339, 7340, 7341});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public native int getItemCount();

        @Override
        public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type);

        @Override
        public native int getItemViewType(int position);

        @Override
        public native void onBindViewHolder(RecyclerView.ViewHolder v, int position);
    }

    private void showFeedDetail(long communityId, long feedId, long commentId, boolean hasMediaContent) {
        // Throws if the host is not BeeFeedsDetailActivity, or if the fragment is detached and
        // getActivity returns null.
        BeeFeedsDetailActivity activity = (BeeFeedsDetailActivity) getActivity();
        activity.updateCommentBar(communityId, feedId, commentId, hasMediaContent);
    }

    @Override
    public void showCommentCount(long commentCount) {
        BeeFeedsDetailActivity activity = (BeeFeedsDetailActivity) getActivity();
        activity.updateCommentCount(commentCount);
    }
}
