/*
 * Shows the feeds of one named topic under a header row that describes the topic. Loading starts
 * in onViewCreated when the fragment is its own page (fromSelf); otherwise it starts the first
 * time setUserVisibleHint reports it visible. requestPage sends the topic name, type and cursor,
 * and the first page also fills expandModel, which the header binds. When hosted by
 * BeeTopicFeedsActivity, scroll position and the first page drive that activity's join bar and
 * share message.
 */
package org.privilio.beesport.feeds.view.feedlist;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.http.subscriber.ApiSubscriber;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.fragment.page.RecyclerPageFragment;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.holder.FeedItemHolder;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedQueryByTopicParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;
import org.privilio.beesport.feeds.model.BeeTopicFeedExpandModel;
import org.privilio.beesport.found.view.activity.BeeTopicFeedsActivity;
import org.privilio.beesport.feeds.holder.TopicHeaderHolder;

public class TopicFeedFragment extends RecyclerPageFragment<BeeApiFeedItemResultModel> {

    /**
     * Read from the arguments, sent with each request, and passed as the request id when binding
     * feed rows.
     */
    private String topicName;
    private String topicType;
    private boolean fromSelf;
    private TopicFeedAdapter topicAdapter;
    /**
     * When true, loadTopicFeeds hides the loading indicator right after asking for data.
     */
    private boolean fromExplore;
    /**
     * Shared with the header row: the title is set on view creation, and the description and
     * banner arrive with the first page.
     */
    private BeeTopicFeedExpandModel expandModel;
    private boolean expanded;
    /**
     * Makes the lazy load in setUserVisibleHint run at most once per instance.
     */
    private boolean loaded;

    public TopicFeedFragment() {
        loaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must not be null here, or the first getString throws. A missing name
        // defaults to "" and a missing type to "HOT".
        Bundle bundle = getArguments();
        topicName = bundle.getString("name", "");
        topicType = bundle.getString("type", "HOT");
        fromSelf = bundle.getBoolean("fromSelf", false);
        fromExplore = bundle.getBoolean("from_explore", false);

        toolbarHelper.setHidden(false);

        expandModel = new BeeTopicFeedExpandModel();
        expandModel.setTopicTitle(topicName);

        // For pages that are not fromSelf, loading waits for setUserVisibleHint.
        if (fromSelf) {
            loadTopicFeeds();
        }

        // The join bar follows the scrolling when the host is BeeTopicFeedsActivity.
        if (getActivity() instanceof BeeTopicFeedsActivity) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                static {
                    // Method bodies are supplied natively through fixHelper.
                    fixHelper.fixfunc(new int[]{6992, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                /** The join bar shows once the header, with its own join button, is scrolled away. */
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    setHeaderVisible(layoutManager.findFirstVisibleItemPosition() > 0);
                }
            });
        }
    }

    /**
     * Casts the host without checking, so it is only reached from code that has already confirmed
     * a BeeTopicFeedsActivity host.
     */
    public void setHeaderVisible(boolean visible) {
        BeeTopicFeedsActivity activity = (BeeTopicFeedsActivity) getActivity();
        activity.setJoinBarVisible(visible);
    }

    private void loadTopicFeeds() {
        // loadIfNeeded is asked first, then the indicator is hidden when opened from the explore
        // screen.
        loadIfNeeded();
        if (fromExplore) {
            hideLoading();
        }
    }

    @Override
    protected void reload() {
        resetLoadState();
        loadTopicFeeds();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only for non-fromSelf pages, only while visible, and only once. A later hint of
        // false, then true again, does not reload.
        if (!fromSelf && getUserVisibleHint() && !loaded) {
            loaded = true;
            // The indicator is shown before reload, so for fromExplore pages loadTopicFeeds hides
            // it again right away.
            showLoading();
            reload();
        }
    }

    @Override
    protected void requestPage(boolean refresh, String pageToken) {
        BeeApiFeedQueryByTopicParamModel paramModel = new BeeApiFeedQueryByTopicParamModel();
        paramModel.setName(topicName);
        paramModel.setType(topicType);
        // A blank token means the first page and is not sent.
        if (StringUtil.isNotBlank(pageToken)) {
            paramModel.setNextCursor(pageToken);
        }

        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.queryFeedsByTopic(new ApiSubscriber(getClass().getName()){
                static {
                    // Method bodies are supplied natively through fixHelper.
                    fixHelper.fixfunc(new int[]{6954, 6955});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiFeedsResultModel result) {
                    // the first page also brings the topic's own description and picture
                    if (!hasLoaded) {
                        expandModel.setDescription(result.getDescription());
                        expandModel.setBackImgUrl(result.getBanner());
                        if (getActivity() instanceof BeeTopicFeedsActivity) {
                            ((BeeTopicFeedsActivity) getActivity()).setShareMessage(result.getShareModel());
                            // Recomputed here because the list may already be scrolled when the
                            // first page arrives.
                            setHeaderVisible(layoutManager.findFirstVisibleItemPosition() > 0);
                        }
                    }
                    // expandModel is filled before loadResult receives the page.
                    finishLoading();
                    loadResult(result.getFeeds(), result.getNextCursor());
                }

                @Override
                public void onNext(Object result) {
                    onResult((BeeApiFeedsResultModel) result);
                }
            }, paramModel);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        if (topicAdapter == null) {
            topicAdapter = new TopicFeedAdapter();
        }
        return topicAdapter;
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FEED = 1;

    class TopicFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        static {
            // Method bodies are supplied natively through fixHelper.
            fixHelper.fixfunc(new int[]{3793, 3794, 3795, 3796});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // Type 0 appears only at position 0, so exactly one header holder is made.
            if (type == TYPE_HEADER) {
                return TopicHeaderHolder.create(getActivity(), TopicFeedFragment.this, viewGroup);
            }
            return FeedItemHolder.create(getActivity(), TopicFeedFragment.this, viewGroup);
        }

        @Override
        public int getItemCount() {
            // the topic's header, then its feeds
            return 1 + dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_FEED;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
            if (v instanceof TopicHeaderHolder) {
                ((TopicHeaderHolder) v).bindExpand(expandModel);
            } else {
                // Positions are shifted past the header: position 1 binds dataList index 0. The
                // topic name goes along as the request id.
                bindItem(position - 1, (FeedItemHolder) v, topicName);
            }
        }
    }

    private void bindItem(int position, FeedItemHolder holder, String requestId) {
        // Out-of-range positions leave the holder unbound rather than throwing.
        if (position < dataList.size()) {
            holder.bind(requestId, dataList.get(position));
        }
    }
}
