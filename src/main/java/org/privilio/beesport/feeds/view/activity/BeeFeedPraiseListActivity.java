/*
 * Lists the users who liked a feed, one page at a time, on top of PagedRecyclerActivity.
 * requestData asks FeedApi for a page, using the cursor of the previous page. handleResult sets
 * the subtitle to the total like count and posts the page on EventBus. onEventMainThread receives
 * that event and hands it to onDataLoaded. The subscriber's completion and error callbacks report
 * success or failure to the paging callback.
 */
package org.privilio.beesport.feeds.view.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.NumberUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.page.PagedRecyclerActivity;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.feeds.action.FeedApi;
import org.privilio.beesport.feeds.holder.PraiseItemHolder;
import org.privilio.beesport.feeds.model.BeeApiPraiseItemResultModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseQueryParamModel;
import org.privilio.beesport.feeds.model.BeeApiPraiseResultModel;

import rx.Subscriber;

public class BeeFeedPraiseListActivity extends PagedRecyclerActivity<BeeApiPraiseItemResultModel> {

    /**
     * Parsed from the "feedId" extra; stays 0 when that extra is absent or not a long.
     */
    private long feedId;

    private PraiseAdapter praiseAdapter;
    /**
     * Total like count from the latest non-empty page; used only to build the subtitle.
     */
    private long totalLikes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.hideRightButton();
        toolbarHelper.setDividerVisible(false);

        String strFeedId = getIntent().getStringExtra("feedId");
        if (NumberUtil.isLong(strFeedId)) {
            feedId = Long.parseLong(strFeedId);
        }

        // Runs after feedId is parsed, so the first request already carries the feed id.
        loadFirstPageIfEmpty();
    }

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    class PraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Every row uses type 1, so onCreateViewHolder always builds a PraiseItemHolder.
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1: {
                    return PraiseItemHolder.inflatePraiseItem(BeeFeedPraiseListActivity.this, parent);
                }
                default: {
                    return null;
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder gets the whole item list plus a position, not a single item.
            if (holder instanceof PraiseItemHolder) {
                ((PraiseItemHolder) holder).bind(items, position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Created lazily and reused, so every call returns the same adapter instance.
        if (praiseAdapter == null) {
            praiseAdapter = new PraiseAdapter();
        }
        return praiseAdapter;
    }

    @Override
    protected void requestData(final boolean refresh, final String nextCursor, final LoadCallback callback) {
        BeeApiPraiseQueryParamModel paramModel = new BeeApiPraiseQueryParamModel();
        paramModel.setFeedId(feedId);
        // A blank cursor leaves it unset, which asks for the first page.
        if (StringUtil.isNotBlank(nextCursor)) {
            paramModel.setNextCursor(nextCursor);
        }
        FeedApi api = ManagerBus.getManager(FeedApi.class);
        if (api != null) {
            api.queryPraises(new Subscriber<BeeApiPraiseResultModel>() {
                @Override
                public void onCompleted() {
                    callback.onLoadComplete(true);
                }

                @Override
                public void onError(Throwable e) {
                    callback.onLoadComplete(false);
                }

                @Override
                public void onNext(BeeApiPraiseResultModel model) {
                    handleResult(model);
                }

                public void handleResult(BeeApiPraiseResultModel model) {
                    // A null model or an empty user list posts nothing, so the current rows and
                    // subtitle stay as they were. onCompleted still reports success.
                    if (model == null || CollectionUtil.isEmpty(model.getUsers())) {
                        return;
                    }
                    totalLikes = model.getTotalNum();
                    // A total of 12 gives the subtitle "共12个赞".
                    toolbarHelper.setSubtitle("共" + totalLikes + "个赞");
                    // The refresh flag, this activity and the page's cursor travel with the users,
                    // so onDataLoaded knows whether to replace or append and where the next page
                    // starts.
                    EventBus.getDefault().post(new BeeBaseRecyclerViewEventWrapperData<BeeApiPraiseItemResultModel>(
                            refresh, BeeFeedPraiseListActivity.this, new BeeRecyclerViewWrapperModel(model.getUsers(), model.getNextCursor())
                    ));
                }
            }, paramModel);
        }
    }

    /**
     * With EventBus, a method named onEventMainThread is called on the main thread, which is where
     * onDataLoaded touches the list.
     */
    public void onEventMainThread(final BeeBaseRecyclerViewEventWrapperData<BeeApiPraiseItemResultModel> e) {
        onDataLoaded(e);
    }
}
