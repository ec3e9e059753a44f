package org.privilio.beesport.base.view.fragment.page;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeBaseRecyclerViewEventWrapperData;
import org.privilio.beesport.base.event.BeeExceptionEvent;
import org.privilio.beesport.base.event.BeeLoadDoneEvent;
import org.privilio.beesport.base.manager.EventStats;
import org.privilio.beesport.base.model.BaseModel;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.sport.view.widget.BeeBaseRecyclerView;

public abstract class RecyclerPageFragment<T extends BaseModel> extends DynamicPageFragment {
    protected RecyclerView.Adapter adapter;
    protected BeeBaseRecyclerView recyclerView;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected TextView titleView;
    protected LinearLayoutManager layoutManager;
    /**
     * Set by the first matching onDataLoaded and cleared by resetLoadState. It gates loadIfNeeded
     * and loadMore.
     */
    protected boolean hasLoaded = false;
    private BeeSwipeRefreshLayout refreshLayout;
    private View scrollBar;
    private View scrollInnerBar;
    private boolean refreshEnabled = true;

    private int headerOffset;

    private int footerOffset;

    private int columnCount;

    private int resetFlag;

    /**
     * Cursor for the next page, taken from each loaded model. Null stops loadMore.
     */
    private String nextCursor = "";

    /**
     * Last cursor requested by loadMore. It starts unequal to nextCursor so the first comparison
     * cannot match.
     */
    private String lastCursor = " ";

    private int scrollY;

    /**
     * Item count before the latest append. onDataLoaded uses it as the insert start.
     */
    protected int previousCount;

    protected List<T> dataList = new ArrayList<>();

    protected RefreshListener refreshListener = new RefreshListener();

    @Override
    protected int getContentLayoutId2() {
        return R.layout.fragment_bee_common_recyclerview;
    }

    @Override
    protected void setupContent2() {
        // Resets hasLoaded and then requests the first page.
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before setupRecyclerView, which installs it on the list.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            {
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }
        };

        // The views are bound first, because bindRefresh and setupRecyclerView use the fields set
        // here.
        bindViews(view);
        bindRefresh();
        setupRecyclerView();

        // The cast needs scrollBar's parent to be a LinearLayout. The margin is skipped on "vivo"
        // models (case-sensitive) and below KitKat.
        if (deviceModel.indexOf("vivo") < 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ((LinearLayout.LayoutParams) scrollBar.getLayoutParams()).topMargin = pageType;
        }
    }

    protected abstract RecyclerView.Adapter createAdapter();

    private void bindViews(View view) {
        leftButton = (ImageView) view.findViewById(R.id.recycler_left_button);
        rightButton = (ImageView) view.findViewById(R.id.recycler_right_button);
        scrollInnerBar = view.findViewById(R.id.common_scroll_inner_bar);
        scrollBar = view.findViewById(R.id.common_scroll_bar);
        titleView = (TextView) view.findViewById(R.id.recycler_title);
        recyclerView = (BeeBaseRecyclerView) view.findViewById(R.id.bee_common_recyclerview);
        refreshLayout = (BeeSwipeRefreshLayout) view.findViewById(R.id.bee_common_recyclerview_swip);
    }

    protected void setScrollBarVisibility(int visibility) {
        scrollInnerBar.setVisibility(visibility);
    }

    protected void setScrollBarColor(int color) {
        scrollInnerBar.setBackgroundColor(color);
        scrollBar.setBackgroundColor(color);
    }

    protected void setLeftIcon(int iconResource) {
        leftButton.setImageResource(iconResource);
    }

    protected void setRightIcon(int iconResource) {
        rightButton.setImageResource(iconResource);
    }

    protected void setHeaderOffset(int offset) {
        headerOffset = offset;
    }

    protected int getHeaderOffset() {
        return headerOffset;
    }

    protected int getFooterOffset() {
        return footerOffset;
    }

    protected void setFooterOffset(int offset) {
        footerOffset = offset;
    }

    protected void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    protected int getColumnCount() {
        // setRefreshEnabled changes only the layout; this field keeps its initial value.
        return this.columnCount;
    }

    private void bindRefresh() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    protected void reload() {
        // hasLoaded is cleared before loadIfNeeded, so the first-page request always goes out.
        resetLoadState();
        loadIfNeeded();
    }

    private void setupRecyclerView() {
        adapter = createAdapter();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            static {
                fixHelper.fixfunc(new int[]{4531, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public native boolean onTouch(View v, MotionEvent event);
        });


        recyclerView.a(new RecyclerView.OnScrollListener() {
            static {
                fixHelper.fixfunc(new int[]{4575, 4576});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public native void onScrollStateChanged(RecyclerView recyclerView, int newState);

            @Override
            public native void onScrolled(RecyclerView view, int dx, int dy);
        });
    }

    private void loadMore() {
        // Requests only after a page has arrived, when layoutManager.m() + 1 equals the item
        // count, and when a next cursor differs from the last one requested.
        if (hasLoaded && layoutManager.m() + 1 == adapter.getItemCount() && nextCursor != null && !TextUtils.equals(this.nextCursor, lastCursor)) {
            final String tag = getPageTag();
            EventStats.reportLoadMore(StringUtil.isBlank(tag) ? getClass().getSimpleName() : tag, this.nextCursor);

            // The cursor is recorded before requesting, so repeated scroll callbacks with the same
            // cursor send only one request.
            lastCursor = nextCursor;
            loadNextPage(nextCursor);
        }

    }

    /**
     * 尚未加载过数据时，请求第一页
     */
    protected void loadIfNeeded() {
        if (!hasLoaded) {
            loadFirstPage();
            // A fresh first load clears the record of requested cursors, so the first cursor it
            // returns can be requested.
            lastCursor = " ";
        }
    }

    /**
     * Created with the fragment and attached to the swipe layout in bindRefresh.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        static {
            fixHelper.fixfunc(new int[]{1805, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public native void onRefresh();
    }

    public void onDataLoaded(BeeBaseRecyclerViewEventWrapperData<T> eventData) {
        // Ignores data meant for other fragments sharing the event.
        if (eventData != null && eventData.getSrouce() == this) {
            hasLoaded = true;
            // A reset clears the list, so previousCount becomes 0 below and the whole adapter
            // refreshes.
            if (eventData.isResetData()) {
                dataList.clear();
            }

            previousCount = dataList.size();

            BeeRecyclerViewWrapperModel<T> wrapperModel = eventData.getModel();

            // An empty or missing page adds nothing but still updates nextCursor.
            if (CollectionUtil.isNotEmpty(wrapperModel.getModels())) {
                dataList.addAll(wrapperModel.getModels());
            }

            nextCursor = wrapperModel.getNextCursor();

            if (previousCount == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // Only appended rows are announced. Example: 20 old items, headerOffset 1,
                // footerOffset 0, 10 new gives c(21, 10).
                adapter.c(previousCount + headerOffset + footerOffset, dataList.size() - previousCount);
            }
        }
    }

    private void loadFirstPage() {
        // The first page always resets data.
        requestPage(true, "");
    }

    private void loadNextPage(String cursor) {
        requestPage(false, cursor);
    }

    protected abstract void requestPage(boolean resetData, String cursor);

    protected void resetLoadState() {
        hasLoaded = false;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        refreshLayout.setEnabled(refreshEnabled);
    }

    @Override
    public void onEventMainThread(BeeExceptionEvent event) {
        if (TextUtils.equals(event.getPageTag(), getClass().getName())) {
            // Stops the spinner for this page's errors only.
            refreshLayout.setRefreshing(false);
        }

        // The error page replaces content only when nothing is loaded, so a failed load-more keeps
        // the list. super checks the page tag again.
        if (dataList == null || dataList.size() == 0) {
            super.onEventMainThread(event);
        }
    }


    public void onEventMainThread(BeeLoadDoneEvent event) {
        // Only this page's load-done events stop the refresh spinner.
        if (TextUtils.equals(event.getPageTag(), getClass().getName())) {
            refreshLayout.setRefreshing(false);
        }
    }
}
