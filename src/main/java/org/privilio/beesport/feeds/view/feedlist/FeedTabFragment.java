/*
 * Shows one feed stream chosen by a "type" string passed in the fragment's Intent. requestPage
 * sends HOT, EXPERT and LATEST to the typed query and FOLLOW to the category query, and requests
 * nothing for any other value. The first load starts from setUserVisibleHint the first time the
 * tab becomes visible, and the loaded flag keeps it to one run. The adapter has no header or
 * footer rows: each row is a feed holder bound to the dataList entry at the same position, and the
 * empty view is switched off.
 */
package org.privilio.beesport.feeds.view.feedlist;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.http.subscriber.ErrorSubscriber;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.holder.FeedItemHolder;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryByTypeParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;

public class FeedTabFragment extends BaseFeedListFragment<BeeApiFeedItemResultModel> {

    /**
     * Set the first time the tab is shown to the user, so later visibility changes do not load
     * again.
     */
    private boolean loaded;
    /**
     * Cached in onViewCreated and passed to every feed holder the adapter creates.
     */
    private Activity activity;
    private FeedTabAdapter feedTabAdapter;
    /**
     * Read from the Intent's "type" extra; it stays null when the argument is not an Intent, and
     * then requestPage sends nothing.
     */
    String type;

    public FeedTabFragment() {
        this.loaded = false;
    }

    // Accessors called by name from the method bodies below.
    static void access$2000(FeedTabFragment fragment) {
        fragment.finishLoading();
    }

    static void access$2300(FeedTabFragment fragment, String message, int code) {
        fragment.handleLoadError(message, code);
    }

    static void access$2400(FeedTabFragment fragment) {
        fragment.finishLoading();
    }

    static void access$2500(FeedTabFragment fragment, String message, int code) {
        fragment.handleLoadError(message, code);
    }

    static boolean access$2600(FeedTabFragment fragment) {
        return fragment.canLoadMore;
    }

    static void access$2700(FeedTabFragment fragment) {
        fragment.finishLoading();
    }

    static void access$2800(FeedTabFragment fragment) {
        fragment.finishLoading();
    }

    static boolean access$2900(FeedTabFragment fragment) {
        return fragment.canLoadMore;
    }

    static Activity access$3000(FeedTabFragment fragment) {
        return fragment.activity;
    }

    static List access$3100(FeedTabFragment fragment) {
        return fragment.dataList;
    }

    static List access$3200(FeedTabFragment fragment) {
        return fragment.dataList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The floating action button is hidden for tabs.
        this.actionButton.setHidden(true);
        this.activity = this.getActivity();
        this.reload();
    }

    @Override
    protected void bindArguments(Object argument) {
        if (argument instanceof Intent) {
            this.type = ((Intent) argument).getStringExtra("type");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint is read after super has stored the new value; loaded is set before
        // loadIfNeeded so a repeated call cannot start a second load.
        if (this.getUserVisibleHint() && !this.loaded) {
            this.loaded = true;
            this.loadIfNeeded();
        }
    }

    @Override
    protected void requestPage(boolean refresh, String cursor) {
        // Example: "LATEST" goes to loadByType, "FOLLOW" goes to loadFollowFeeds, and a null or
        // unknown type sends nothing, since equals is called on the literal.
        if (!("HOT".equals(this.type) || "EXPERT".equals(this.type) || "LATEST".equals(this.type))) {
            if ("FOLLOW".equals(this.type)) {
                this.loadFollowFeeds(refresh, cursor);
            }
        } else {
            this.loadByType(refresh, cursor);
        }
    }

    private void loadByType(boolean refresh, String cursor) {
        BeeApiFeedsQueryByTypeParamModel model = new BeeApiFeedsQueryByTypeParamModel();
        // The tab type is sent as the query type; a blank cursor is left unset, which asks for the
        // first page.
        model.setType(this.type);
        if (StringUtil.isNotBlank(cursor)) {
            model.setNextCursor(cursor);
        }

        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.queryFeedsByType(new ErrorSubscriber(this.getClass().getName()) {
                static {
                    fixHelper.fixfunc(new int[]{7506, 7507, 7508, 7509});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiFeedsResultModel result) {
                    loadResult(result.getFeeds(), result.getNextCursor());
                }

                @Override
                public void onCompleted() {
                    // Here loading ends on completion, after loadResult has added every page
                    // received.
                    access$2000(FeedTabFragment.this);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    // Errors are passed on with the throwable's message and code 0.
                    access$2300(FeedTabFragment.this, throwable.getMessage(), 0);
                }

                @Override
                public void onNext(Object item) {
                    onResult((BeeApiFeedsResultModel) item);
                }
            }, model);
        }
    }

    private void loadFollowFeeds(boolean refresh, String cursor) {
        // No type is set for the follow stream; only the cursor is passed, through the category
        // query.
        BeeApiFeedsQueryByTypeParamModel model = new BeeApiFeedsQueryByTypeParamModel();
        if (StringUtil.isNotBlank(cursor)) {
            model.setNextCursor(cursor);
        }

        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.queryFeedsByCategory(new ErrorSubscriber(this.getClass().getName()) {
                static {
                    fixHelper.fixfunc(new int[]{7475, 7476, 7477});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiFeedsResultModel result) {
                    // Unlike loadByType, loading ends in onResult, before the page is added.
                    access$2400(FeedTabFragment.this);
                    loadResult(result.getFeeds(), result.getNextCursor());
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    access$2500(FeedTabFragment.this, throwable.getMessage(), 0);
                }

                @Override
                public void onNext(Object item) {
                    onResult((BeeApiFeedsResultModel) item);
                }
            }, model);
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Built once and reused so the base class's notify calls reach the attached adapter.
        if (this.feedTabAdapter == null) {
            this.feedTabAdapter = new FeedTabAdapter();
        }

        return this.feedTabAdapter;
    }

    /**
     * Left empty, so an empty tab shows no empty view.
     */
    @Override
    protected void showEmptyView() {
    }

    private class FeedTabAdapter extends RecyclerView.Adapter {
        static {
            fixHelper.fixfunc(new int[]{5454, 5455, 5456, 5457, 5458});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public int getItemCount() {
            // The row count equals the feed count exactly, with no header or footer rows.
            return access$3100(FeedTabFragment.this).size();
        }

        public FeedItemHolder createHolder(ViewGroup parent, int viewType) {
            return FeedItemHolder.create(access$3000(FeedTabFragment.this), FeedTabFragment.this, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder makes a FeedItemHolder for every view type.
            bindHolder((FeedItemHolder) holder, position);
        }

        public void bindHolder(FeedItemHolder holder, int position) {
            // The row position is used directly as the dataList index.
            holder.bind((BeeApiFeedItemResultModel) access$3200(FeedTabFragment.this).get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        private FeedTabAdapter() {
            super();
        }

    }
}
