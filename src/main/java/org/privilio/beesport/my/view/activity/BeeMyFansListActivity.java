/*
 * Pages through the user's followees or followers in a recycler list. The "type" extra chooses the
 * list: "following" gives the followees title, request type 0 and its own empty message, while any
 * other value, including a missing one, gives the fans list with type 1. requestData builds the
 * request from the cursor supplied by the paging base class. Each result then either shows an
 * empty-state page or goes to onDataLoaded, and completion or error reports success or failure to
 * the callback. A follow operation event reloads the first page, but only on the followees list.
 */
package org.privilio.beesport.my.view.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.privilio.beesport.R;
import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.page.PagedRecyclerActivity;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.my.holder.FansViewHolder;
import org.privilio.beesport.my.api.MyApi;
import org.privilio.beesport.my.event.BeeMyFollowOperateEvent;
import org.privilio.beesport.my.model.BeeApiFansListItemResultModel;
import org.privilio.beesport.my.model.BeeApiFansListParamModel;
import org.privilio.beesport.my.model.BeeApiFansListResultModel;

import rx.Subscriber;

/**
 * 粉丝 和 关注列表
 */

public class BeeMyFansListActivity extends PagedRecyclerActivity<BeeApiFansListItemResultModel> {

    /**
     * Set in onCreate before the first load, because both the request type and the messages depend
     * on it.
     */
    private String listType;
    private FansAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getIntent().getStringExtra("type");
        pageName = "following".equals(listType) ? "我的关注" : "我的粉丝";
        // Pull-to-refresh is turned off, so loads come only from loadFirstPageIfEmpty, paging and
        // follow events.
        binding.swipeRefreshLayout.setEnabled(false);
        loadFirstPageIfEmpty();
    }


    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Created lazily and reused, so repeated calls return the same adapter.
        if (adapter == null) {
            adapter = new FansAdapter();
        }
        return adapter;
    }

    @Override
    protected void requestData(final boolean isPullToRefresh, final String nextCursor, final LoadCallback callback) {
        BeeApiFansListParamModel paramModel = new BeeApiFansListParamModel();
        // 0 asks for followees and 1 for followers.
        paramModel.setType("following".equals(listType) ? 0L : 1L);
        // A blank cursor is left out of the request, which asks for the first page.
        if (StringUtil.isNotBlank(nextCursor)) {
            paramModel.setNextCursor(nextCursor);
        }

        MyApi myApi = ManagerBus.getManager(MyApi.class);
        // Without a registered MyApi no request is made and the callback is never called.
        if (myApi != null) {
            myApi.getFansList(new Subscriber() {

                @Override
                public void onCompleted() {
                    if(callback!=null){
                        callback.onLoadComplete(true);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(callback!=null){
                        callback.onLoadComplete(false);
                    }
                }

                @Override
                public void onNext(Object o) {
                    handleResult((BeeApiFansListResultModel) o);
                }

                public void handleResult(BeeApiFansListResultModel model) {
                    // A null result is ignored, but onCompleted still reports success to the
                    // callback.
                    if (model == null) {
                        return;
                    }
                    // An empty user list on the first page or a reload shows the empty-state
                    // message and stops further paging.
                    if (CollectionUtil.isEmpty(model.getUsers())
                            && (isPullToRefresh || !StringUtil.isNotBlank(nextCursor))) {
                        if ("following".equals(listType)) {
                            showError("咦，你还没有关注别人！", R.mipmap.img_error_no_data);
                        } else {
                            showError("咦，还没有人发现你哦！", R.mipmap.img_error_no_data);
                        }
                        // An empty list is not a failure, so the retry button is hidden.
                        errorPage.showRetry(false);
                    } else {
                        errorPage.hide();

                        // A later page with no users also lands here; for example, nextCursor
                        // "abc" with isPullToRefresh false passes an empty list and the returned
                        // cursor to onDataLoaded.
                        onDataLoaded(new BeeBaseRecyclerViewEventWrapperData<BeeApiFansListItemResultModel>(isPullToRefresh,
                                BeeMyFansListActivity.this,
                                new BeeRecyclerViewWrapperModel(model.getUsers(), model.getNextCursor())));
                    }
                }
            }, paramModel);
        }
    }

    /**
     * 关注操作事件
     */
    public void onEventMainThread(BeeMyFollowOperateEvent event) {
        // Following or unfollowing someone changes only the followees list; the reload passes a
        // null callback, so no load-complete notice is given.
        if ("following".equals(listType)) {
            requestData(true, null, null);
        }
    }

    class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return FansViewHolder.create(BeeMyFansListActivity.this, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Binding is skipped for any position past the current item count.
            if (position < items.size()) {
                ((FansViewHolder)holder)
                    .bind(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses one view type, the FansViewHolder.
            return 0;
        }
    }
}
