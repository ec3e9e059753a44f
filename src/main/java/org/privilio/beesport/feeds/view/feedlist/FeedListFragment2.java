/*
 * Lists the current user's feeds page by page, with locally stored photo drafts placed above the
 * published ones on the first page. requestPage asks FeedApi for a page, and its callback merges
 * drafts in only while hasLoaded is false, then hands the list to loadResult. The adapter shows
 * one FeedItemHolder per entry of dataList. Publish events either reload everything on success or
 * clear the uploading mark on the matching draft row.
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
import org.privilio.beesport.base.util.BitmapHelper;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.fragment.page.RecyclerPageFragment;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.action.PhotoFeedDraftPublisher;
import org.privilio.beesport.feeds.event.BeePublishPhotoFeedData;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftItemModel;
import org.privilio.beesport.feeds.model.BeePhotoFeedDraftWrapperModel;

import java.util.ArrayList;
import java.util.List;
import org.privilio.beesport.feeds.holder.FeedItemHolder;
import org.privilio.beesport.feeds.model.BeeApiFeedItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsQueryParamModel;
import org.privilio.beesport.feeds.model.BeeApiFeedsResultModel;

/**
 * The user's own feeds (ApiEndpoints.myFeeds), paged; each request carries only the paging cursor.
 */
public class FeedListFragment2 extends RecyclerPageFragment<BeeApiFeedItemResultModel> {

    /**
     * Created lazily by createAdapter and reused, so notifyDataSetChanged reaches the attached
     * adapter.
     */
    private FeedAdapter feedAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbarHelper.setTitle("");
        toolbarHelper.setHidden(false);
        // Paging starts here; the base class then calls requestPage.
        reload();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        if (feedAdapter == null) {
            feedAdapter = new FeedAdapter();
        }
        return feedAdapter;
    }

    @Override
    protected void requestPage(boolean refresh, String pageToken) {
        BeeApiFeedsQueryParamModel paramModel = new BeeApiFeedsQueryParamModel();
        // A blank token means the first page, so the request carries no cursor.
        if (StringUtil.isNotBlank(pageToken)) {
            paramModel.setNextCursor(pageToken);
        }

        FeedApi feedApi = ManagerBus.getManager(FeedApi.class);
        if (feedApi != null) {
            feedApi.queryMyFeeds(new ApiSubscriber(getClass().getName()) {
                static {
                    // Method bodies are supplied natively through fixHelper.
                    fixHelper.fixfunc(new int[]{1559, 1560});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                public void onResult(BeeApiFeedsResultModel result) {
                    // finishLoading runs before the list is handed over, on every page.
                    finishLoading();
                    // the user's drafts come first, above what is published
                    List<BeeApiFeedItemResultModel> feeds = hasLoaded ? result.getFeeds() : drafts();
                    if (!hasLoaded) {
                        feeds.addAll(result.getFeeds());
                    }
                    loadResult(feeds, result.getNextCursor());
                }

                @Override
                public void onNext(Object result) {
                    onResult((BeeApiFeedsResultModel) result);
                }
            }, paramModel);
        }
    }

    private class FeedAdapter extends RecyclerView.Adapter {
        static {
            // Method bodies are supplied natively through fixHelper.
            fixHelper.fixfunc(new int[]{5844, 5845, 5846, 5847, 5848});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public int getItemCount() {
            // Drafts and published feeds are in dataList together, so there are no extra header
            // rows.
            return dataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // viewType is ignored: every row is a FeedItemHolder.
            return createHolder(viewGroup, viewType);
        }

        public FeedItemHolder createHolder(ViewGroup viewGroup, int viewType) {
            return FeedItemHolder.create(getActivity(), FeedListFragment2.this, viewGroup);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
            bindHolder((FeedItemHolder) v, position);
        }

        public void bindHolder(FeedItemHolder holder, int position) {
            // A null request id is passed, unlike the topic list, which passes its topic name.
            bindItem(position, holder, null);
        }
    }

    private List<BeeApiFeedItemResultModel> drafts() {
        // The result is always a new mutable list, even when there are no drafts, because onResult
        // appends to it.
        List<BeeApiFeedItemResultModel> drafts = new ArrayList<>();
        PhotoFeedDraftPublisher publisher = ManagerBus.getManager(PhotoFeedDraftPublisher.class);
        // With no publisher registered, wrapper stays null and no drafts are shown. The current
        // user is only looked up when a publisher exists.
        BeePhotoFeedDraftWrapperModel wrapper = publisher == null ? null : publisher.loadDrafts(BeeUserManager.getCurrentUser().getUserId());
        for (BeePhotoFeedDraftItemModel draft : wrapper == null ? new ArrayList<BeePhotoFeedDraftItemModel>() : wrapper.getDrafts()) {
            // A draft is marked uploading only when the publisher's map holds Boolean.TRUE for its
            // name. A missing or null entry gives false.
            drafts.add(BeeApiFeedItemResultModel.fromDraft(draft, Boolean.TRUE.equals(publisher.getUploadingDrafts().get(draft.getDraftName()))));
        }
        return drafts;
    }

    /**
     * A draft sent shows among the feeds; one that failed shows so.
     */
    public void onEventMainThread(BeePublishPhotoFeedData data) {
        if (data.isSuccess()) {
            // A reload rebuilds the first page, so the published feed appears and its draft is
            // read again from the publisher.
            reload();
            return;
        }
        // Every row whose draft name matches is updated. Published feeds, whose draft name does
        // not match, are left alone.
        for (BeeApiFeedItemResultModel feed : dataList) {
            if (data.getDraftName().equals(feed.getDraftName())) {
                feed.setUploading(false);
                createAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The bitmap cache is cleared before the superclass tears the fragment down.
        BitmapHelper.getInstance().clearCache();
        super.onDestroy();
    }

    private void bindItem(int position, FeedItemHolder holder, String requestId) {
        // A position past the end of dataList leaves the holder unbound rather than throwing.
        if (position < dataList.size()) {
            holder.bind(requestId, dataList.get(position));
        }
    }
}
