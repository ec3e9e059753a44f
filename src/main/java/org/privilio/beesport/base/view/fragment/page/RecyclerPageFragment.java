/*
 * Runs a paged list on top of DynamicPageFragment's status frame: a vertical RecyclerView with
 * pull-to-refresh, an action button and scroll bars, filled page by page through cursors. The
 * subclass gives the adapter and requestPage, and the answer comes back through loadResult or
 * onDataLoaded. These append to dataList, store the next cursor and notify the adapter. Scrolling
 * down, or coming to rest at the last item, asks for the next cursor. Pull-to-refresh and retry
 * call reload, which clears hasLoaded so the first cursor is asked again and its page replaces the
 * list. Error events show the error page only while the list is empty.
 */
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
import org.privilio.beesport.base.view.ui.h.ToolbarHolder;
import org.privilio.beesport.base.view.ui.page.ActionButton;
import org.privilio.beesport.base.view.ui.page.EmptyView;
import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;
import org.privilio.beesport.base.viewmodel.BeeRecyclerViewWrapperModel;
import org.privilio.beesport.sport.view.widget.BeeBaseRecyclerView;

import rx.functions.Action1;

public abstract class RecyclerPageFragment<T extends BaseModel> extends DynamicPageFragment {
    protected RecyclerView.Adapter adapter;
    protected BeeBaseRecyclerView recyclerView;
    protected ImageView leftButton;
    protected ImageView rightButton;
    protected TextView titleView;
    protected LinearLayoutManager layoutManager;
    protected ActionButton actionButton;
    protected EmptyView emptyView;
    /**
     * Set when the first page arrives and cleared by resetLoadState. It gates both load-more and
     * the first-page request, and loadResult reads its absence to mark an answer as a reset.
     */
    protected boolean hasLoaded = false;
    /**
     * False once a page came back without a next cursor.
     */
    protected boolean canLoadMore = true;
    private BeeSwipeRefreshLayout refreshLayout;
    private View scrollBar;
    private View scrollInnerBar;
    private boolean refreshEnabled = true;

    private int headerOffset;

    private int footerOffset;

    private int columnCount;

    private int resetFlag;

    /**
     * Cursor of the page after the last one received; null means there is none, which stops
     * loadMore.
     */
    private String nextCursor = "";

    /**
     * Cursor of the first page; setInitialPage makes it a page number.
     */
    private String firstCursor = "";

    /**
     * Last cursor asked for by loadMore. The single space differs from the empty start cursors,
     * and it is restored after a first-page request or an error so the same cursor can be asked
     * again.
     */
    private String lastCursor = " ";

    private int scrollY;

    /**
     * List size before the latest page was added; onDataLoaded uses it to tell a fresh list from
     * an append.
     */
    protected int previousCount;

    protected List<T> dataList = new ArrayList<>();

    protected RefreshListener refreshListener = new RefreshListener();

    @Override
    protected int getInnerLayoutId() {
        return R.layout.fragment_bee_common_recyclerview;
    }

    @Override
    protected void loadContent() {
        // Retry on the error page lands here and restarts from the first cursor.
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Vertical and not reversed; loadMore reads its last visible position.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            {
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }
        };

        // Views must be bound before refresh and the recycler are set up, since both use the
        // fields filled here.
        bindViews(view);
        bindRefresh();
        setupRecyclerView();
        // The click goes to onActionButtonClick, which does nothing unless a subclass overrides
        // it.
        actionButton.clicks().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onActionButtonClick();
            }
        });
        setupActionButton();

        // The value set by setPageMode becomes the scroll bar's top margin in pixels. This is
        // skipped on models whose name contains lowercase vivo and on versions below KitKat.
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
        actionButton = new ActionButton(view.findViewById(R.id.action_button));
        emptyView = new EmptyView(new TextView(getActivity()));
    }

    /**
     * Shows the page toolbar: back leaves the activity, the right action calls share().
     */
    protected void initToolbar() {
        // Replaces the holder made in onCreateView with one over the current root view, so this
        // needs getView to be non-null, that is, a call after onCreateView.
        toolbarHelper = new ToolbarHolder(getView(), true);
        toolbarHelper.setHidden(false);
        toolbarHelper.observeLeftAction().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getActivity().onBackPressed();
            }
        });
        toolbarHelper.observeRightAction().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                share();
            }
        });
    }

    protected void share() {
    }

    /**
     * The action button starts hidden; subclasses that want it show and dress it here.
     */
    protected void setupActionButton() {
    }

    protected void onActionButtonClick() {
    }

    /**
     * Called when a first page comes back empty.
     */
    protected void showEmptyView() {
    }

    /**
     * Example: setInitialPage(1) makes the first request use cursor "1" instead of the empty
     * string.
     */
    protected void setInitialPage(int page) {
        firstCursor = String.valueOf(page);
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

    /**
     * Number of rows the adapter shows before the data; onDataLoaded adds it to insert positions.
     */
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
        return this.columnCount;
    }

    private void bindRefresh() {
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Clears hasLoaded first so that loadIfNeeded does ask for the first page; pull-to-refresh and
     * retry both come here.
     */
    protected void reload() {
        resetLoadState();
        loadIfNeeded();
    }

    /**
     * The adapter comes from the subclass and is created once per view.
     */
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
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


        // A downward scroll step and coming to rest both try loadMore; loadMore's own checks keep
        // repeated calls from sending the same cursor twice.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            static {
                fixHelper.fixfunc(new int[]{4575, 4576});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                scrollY += dy;
                // Only downward steps, with positive dy, move toward the end of the list.
                if (dy > 0) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // Requests only after a page has arrived, when the last visible position + 1 equals the
        // item count, and when a next cursor differs from the last one requested.
        if (hasLoaded && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount() && nextCursor != null && !TextUtils.equals(this.nextCursor, lastCursor)) {
            // The stats report uses the page name, or the simple class name when the name is
            // blank.
            final String tag = getPageName();
            EventStats.reportLoadMore(StringUtil.isBlank(tag) ? getClass().getSimpleName() : tag, this.nextCursor);

            // Example: after a first page whose next cursor is "2", lastCursor is " ", so "2" is
            // requested and stored here. Later scrolls are skipped until the answer brings "3",
            // and a null cursor stops paging.
            lastCursor = nextCursor;
            loadNextPage(nextCursor);
        }

    }

    /**
     * 尚未加载过数据时，请求第一页
     */
    protected void loadIfNeeded() {
        // Does nothing once a page has arrived, until resetLoadState clears the flag.
        if (!hasLoaded) {
            loadFirstPage();
            // Resetting lastCursor lets loadMore ask again for a cursor it requested before the
            // refresh.
            lastCursor = " ";
        }
    }

    /**
     * Pull-to-refresh reloads from the first cursor; the spinner stops on a load-done or error
     * event, or on finishLoading.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        static {
            fixHelper.fixfunc(new int[]{1805, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public void onRefresh() {
            reload();
        }
    }

    public void onDataLoaded(BeeBaseRecyclerViewEventWrapperData<T> eventData) {
        // Only data sent by this instance counts; a null event or one from another page is
        // ignored.
        if (eventData != null && eventData.getSrouce() == this) {
            hasLoaded = true;
            // A reset empties the list before appending, so previousCount becomes 0 and the
            // adapter is told the whole set changed.
            if (eventData.isResetData()) {
                dataList.clear();
            }

            previousCount = dataList.size();

            BeeRecyclerViewWrapperModel<T> wrapperModel = eventData.getModel();

            // A page without models adds nothing but still updates the cursor.
            if (CollectionUtil.isNotEmpty(wrapperModel.getModels())) {
                dataList.addAll(wrapperModel.getModels());
            }

            nextCursor = wrapperModel.getNextCursor();
            // A null next cursor ends paging: canLoadMore turns false and loadMore stops asking.
            canLoadMore = nextCursor != null;

            if (previousCount == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // Only appended rows are announced. Example: 20 old items, headerOffset 1,
                // footerOffset 0, 10 new gives notifyItemRangeInserted(21, 10).
                adapter.notifyItemRangeInserted(previousCount + headerOffset, dataList.size() - previousCount);
            }
            // showEmptyView runs whenever the list is still empty after this page, for example
            // when a first page has no models.
            if (dataList.isEmpty()) {
                showEmptyView();
            }
        }
    }

    /**
     * One loaded page from a subclass's own request; the first page after a reset replaces the
     * list.
     */
    protected void loadResult(List<T> models, String cursor) {
        // The reset flag is !hasLoaded, read before onDataLoaded sets it, so only the first answer
        // after reload replaces the list and later answers append.
        onDataLoaded(new BeeBaseRecyclerViewEventWrapperData<T>(!hasLoaded, this, new BeeRecyclerViewWrapperModel<T>(models, cursor)));
    }

    /**
     * Stops the refresh spinner and the loading page.
     */
    protected void finishLoading() {
        refreshLayout.setRefreshing(false);
        hideLoading();
    }

    /**
     * Like the error event: the error page shows only while nothing is loaded, so a failed
     * load-more keeps the list.
     */
    protected void handleLoadError(String message, int code) {
        finishLoading();
        // Lets loadMore ask for the same cursor again after a failed page.
        lastCursor = " ";
        if (dataList.isEmpty()) {
            showError(message, 0);
            showErrorPage();
        }
    }

    private void loadFirstPage() {
        // The first page uses firstCursor, which is empty unless setInitialPage set it, and asks
        // for the list to be replaced.
        requestPage(true, firstCursor);
    }

    private void loadNextPage(String cursor) {
        requestPage(false, cursor);
    }

    /**
     * resetData is true only when loadFirstPage calls it, and false for load-more cursors.
     */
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
            // Stops the spinner for this page's errors only, and lets the failed cursor be
            // requested again.
            refreshLayout.setRefreshing(false);
            lastCursor = " ";
        }

        // This check runs for every error event, but the parent handler still filters by page tag;
        // while rows are on screen the error page stays hidden and the list remains.
        if (dataList == null || dataList.size() == 0) {
            super.onEventMainThread(event);
        }
    }


    /**
     * A load-done event for this page only stops the spinner; the loading page is left as it is.
     */
    public void onEventMainThread(BeeLoadDoneEvent event) {
        if (TextUtils.equals(event.getPageTag(), getClass().getName())) {
            refreshLayout.setRefreshing(false);
        }
    }
}
