/*
 * Base for activities that show a cursor-paged list in a RecyclerView with pull to refresh. A
 * subclass supplies createAdapter and requestData, and hands each result to onDataLoaded, which
 * appends it to items and tells the adapter what changed. A refresh asks for the first page with
 * an empty cursor. Reaching the last row asks for nextCursor, and lastRequestedCursor keeps the
 * same cursor from being requested twice in a row.
 */
package org.privilio.beesport.base.view.activity.page;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.binding.FragmentBeeCommonRecyclerviewBinding;
import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.manager.EventStats;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;

/***
 * @param <T> 数据模型类型
 */
public abstract class PagedRecyclerActivity<T extends BaseModel> extends StatefulActivity {

    protected     FragmentBeeCommonRecyclerviewBinding binding;
    private       LinearLayoutManager                  layoutManager;
    /**
     * Load-more stays off until a first batch has arrived, and a refresh turns it off again.
     */
    private       boolean                              hasLoadedData    = false;
    /**
     * False while a finger is down or moving. Drags then check for more rows only on down and up,
     * and onScrolled checks during flings.
     */
    private       boolean                              scrollLoadEnabled = true;
    protected     RecyclerView.Adapter    adapter;
    /**
     * Cursor for the next page from the latest batch; null stops any further load-more.
     * lastRequestedCursor is set to a single space whenever a repeat of any cursor should be
     * allowed.
     */
    private       String                               nextCursor        = "";
    private       String                               lastRequestedCursor = " ";
    protected     List<T>                              items             = new ArrayList<T>();
    /**
     * List size just before the latest batch was added.
     */
    private       int                                  oldCount;
    /**
     * Private and never assigned here, so the insert position is just oldCount.
     */
    private       int                                  positionOffset;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bee_common_recyclerview;
    }

    @Override
    protected void onRetry() {
 
    }

    @Override
    public void onResume() {
        super.onResume();
  
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // super.onCreate must come first because it inflates the content and sets contentView,
        // which the binding needs.
        super.onCreate(savedInstanceState);
        binding = (FragmentBeeCommonRecyclerviewBinding) DataBindingUtil.bind(this.contentView);
        layoutManager = new LinearLayoutManager(this);
        setupRefresh();
        setupRecyclerView();
    }

    private void setupRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                final String pageName = getPageName();
                EventStats.reportRefresh(StringUtil.isBlank(pageName) ? PagedRecyclerActivity.this.getClass().getSimpleName() : pageName);
                refresh();
            }
        });
    }
    
    protected void refresh() {
        // Clearing hasLoadedData first makes loadFirstPageIfEmpty always send a request, so every
        // pull reloads.
        resetLoadState();
        loadFirstPageIfEmpty();
    }

    /**
     * @brief 设置recyclerView
     */
    private void setupRecyclerView() {
        adapter = createAdapter();
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down or lift checks for more at once, and a move only blocks
                // scroll-driven checks until the lift.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        scrollLoadEnabled = false;
                        loadMoreIfNeeded();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        scrollLoadEnabled = true;
                        loadMoreIfNeeded();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        scrollLoadEnabled = false;
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(scrollLoadEnabled){
                    loadMoreIfNeeded();
                }
            }
        } );

    }

    private void loadMoreIfNeeded() {
        // Only when the last visible row is the adapter's last row, for example row 19 with 20
        // items.
        if (hasLoadedData && layoutManager.findLastVisibleItemPosition()+1 == adapter.getItemCount()) {

            // The same cursor is not requested twice in a row unless its request failed. Recording it
            // before the request stops repeated scroll events from sending it again.
            if (nextCursor != null && !TextUtils.equals(nextCursor, lastRequestedCursor)) {

                final String pageName = getPageName();
                EventStats.reportLoadMore(StringUtil.isBlank(pageName) ? getClass().getSimpleName() : pageName, nextCursor);
                lastRequestedCursor = nextCursor;
                requestNextPage(nextCursor);
            }
        }
    }

    protected void loadFirstPageIfEmpty() {
        // When data is already there, only the spinner is stopped. After a first-page request the
        // record is cleared, so the new first page's cursor can be requested even if it matches
        // the last one.
        if (!hasLoadedData) {
            requestFirstPage();
            lastRequestedCursor = " ";
        } else {
            binding.swipeRefreshLayout.setRefreshing(false);
        }
    }
    public void onDataLoaded(BeeBaseRecyclerViewEventWrapperData<T> eventWrapper) {
        // Events from other sources are ignored.
        if (eventWrapper != null && eventWrapper.getSrouce() == this) {
            hasLoadedData = true;
            //需要重置数据时，清空之前的数据
            if(eventWrapper.isResetData()){
                // A new list object replaces items, so the previous list object is left unchanged.
                items = new ArrayList<T>();
            }
            oldCount = items.size();
            BeeRecyclerViewWrapperModel<T> pager = eventWrapper.getModel();

            // An empty or null batch adds nothing but still replaces nextCursor.
            if (CollectionUtil.isNotEmpty(pager.getModels())) {
                items.addAll(pager.getModels());
            }

            nextCursor = pager.getNextCursor();
            // If the list was empty before this batch, the spinner stops and the whole list is
            // redrawn. Otherwise notifyItemRangeInserted gets oldCount + positionOffset and the added count; for
            // example, 20 existing plus 10 new with offset 0 gives 20 and 10.
            if (oldCount == 0) {
                binding.swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(
                        oldCount + positionOffset,
                        items.size() - oldCount
                );
            }

        }
    }

    private void requestFirstPage()  {
        // isRefresh is true with an empty cursor, and the spinner stops whether or not the request
        // succeeded.
        requestData(true, "", new LoadCallback() {
            @Override
            public void onLoadComplete(boolean succeeded) {
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void requestNextPage(final String cursor) {
        requestData(false, cursor, new LoadCallback() {
            @Override
            public void onLoadComplete(boolean succeeded) {
                // A failed page frees its cursor for another try, unless another cursor has been
                // recorded since.
                if (!succeeded && TextUtils.equals(lastRequestedCursor, cursor)) {
                    lastRequestedCursor = " ";
                }
            }
        });
    }

    protected void resetLoadState(){
        hasLoadedData = false;
    }
    /**
     * Loads one page and, on the cursor path, must call loadCallback.onLoadComplete when done.
     * Rows only reach the list through onDataLoaded.
     */
    protected abstract void requestData (final boolean isRefresh, final String cursor, final LoadCallback loadCallback);

    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * Reports whether a requestData call succeeded.
     */
    public static interface LoadCallback {
        public void onLoadComplete(boolean succeeded);
    }
}
