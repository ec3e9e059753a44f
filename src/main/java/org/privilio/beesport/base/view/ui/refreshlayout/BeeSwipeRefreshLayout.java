/*
 * Every touch goes through handleTouchEvent(), which records it in SwipeState and moves the header
 * and content together through moveTo(). On release the layout either begins a refresh or animates
 * back with scrollTo(). status goes from NORMAL to PULL_TO_REFRESH when the header first leaves
 * the start, to REFRESHING in beginRefresh(), and back to NORMAL in stopRefreshing or on return to
 * the start. The header is added as a late child in onMeasure() and placed by onLayout() from the
 * current position.
 */
package org.privilio.beesport.base.view.ui.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.privilio.beesport.base.view.ui.refreshlayout.header.RefreshHeaderView;

/**
 * Pull-to-refresh layout of the app. Its own touch handling pulls a RefreshHeaderView out above
 * the content (SwipeState keeps the pull, RefreshListeners hear of it); let go past the refresh
 * line, it refreshes and keeps the header out until setRefreshing(false), at least
 * loadingMinTime ms after the refresh began. The support layout's spinner is not used.
 */
public class BeeSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * In milliseconds; the default of 0 lets setRefreshing(false) end the refresh at once.
     */
    private int loadingMinTime;

    /**
     * uptimeMillis at beginRefresh(), measured against loadingMinTime when the refresh is stopped.
     */
    private long refreshStartTime;

    private final SwipeState swipeState = new SwipeState();

    private final RefreshListenerChain refreshListeners = RefreshListenerChain.create();

    private final RefreshHeaderView header;

    // RefreshHeaderView.STATUS_*
    private byte status = RefreshHeaderView.STATUS_NORMAL;

    /**
     * Called only when a user release starts the refresh, never by setRefreshing(true).
     */
    private OnRefreshListener listener;

    /**
     * 200 ms position animation; each new scrollTo() and each press cancels the running one, so at
     * most one moves the header.
     */
    private ValueAnimator scroller;

    private final int touchSlop;

    /**
     * Y of the press; the first pull must travel more than touchSlop past it.
     */
    private float downY;

    /**
     * Ends the refresh and tells the listeners. If the header is already at the start it sends the
     * reset here; otherwise it animates to 0, and moveTo() sends the reset on arrival.
     */
    private final Runnable stopRefreshing = new Runnable() {
        @Override
        public void run() {
            status = RefreshHeaderView.STATUS_NORMAL;
            refreshListeners.onUIRefreshComplete(BeeSwipeRefreshLayout.this);
            swipeState.onUIRefreshComplete();
            if (swipeState.isInStartPosition()) {
                refreshListeners.onUIReset(BeeSwipeRefreshLayout.this);
            } else {
                scrollTo(0);
            }
        }
    };

    public BeeSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public BeeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new RefreshHeaderView(context);
        swipeState.setHeaderHeight(header.getLayoutParams().height);
        // The header is itself a listener, so it follows every status change like the others.
        addRefreshListener(header);
    }

    public BeeSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setLoadingMinTime(int loadingMinTime) {
        this.loadingMinTime = loadingMinTime;
    }

    public void addRefreshListener(RefreshListener refreshListener) {
        RefreshListenerChain.addListener(refreshListeners, refreshListener);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return status == RefreshHeaderView.STATUS_REFRESHING;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // A delayed stop still pending is dropped, so setRefreshing(true) during the minimum hold
        // keeps the refresh going.
        removeCallbacks(stopRefreshing);
        if (refreshing) {
            if (!isRefreshing()) {
                beginRefresh();
            }
            return;
        }
        // With loadingMinTime 1000 ms, a stop 300 ms after the refresh began is posted 700 ms
        // later; a stop after 1200 ms runs now. Without a refresh nothing happens.
        long shown = SystemClock.uptimeMillis() - refreshStartTime;
        if (isRefreshing() && shown < loadingMinTime) {
            postDelayed(stopRefreshing, loadingMinTime - shown);
        } else if (isRefreshing()) {
            stopRefreshing.run();
        }
    }

    /**
     * status and start time are set before the listeners hear the begin; the header then animates
     * to the offset it keeps while loading.
     */
    private void beginRefresh() {
        status = RefreshHeaderView.STATUS_REFRESHING;
        refreshStartTime = SystemClock.uptimeMillis();
        refreshListeners.onUIRefreshBegin(this);
        scrollTo(swipeState.getOffsetToKeepHeaderWhileLoading());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        // once the header is out under the finger, the gesture is the layout's
        return swipeState.isUnderTouch() && swipeState.hasLeftStartPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        // Consuming the touch while enabled keeps the following MOVE and UP events coming here.
        return isEnabled();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Refusing nested scrolls keeps the support layout's own spinner pull from starting.
        return false;
    }

    /**
     * Sees every touch of the layout and pulls the header; subclasses may track gestures here,
     * or leave the pull out.
     */
    protected void handleTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null) {
                    scroller.cancel();
                }
                downY = ev.getY();
                swipeState.onPressDown(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                swipeState.onMove(ev.getX(), ev.getY());
                float step = swipeState.getOffsetY();
                // down from the top of the content (past a touch slop), or back up while out
                if (swipeState.hasLeftStartPosition() ? step != 0 : step > 0 && ev.getY() - downY > touchSlop && !canChildScrollUp()) {
                    moveTo(swipeState.getCurrentPosY() + (int) step);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swipeState.onRelease();
                if (!swipeState.hasLeftStartPosition()) {
                    break;
                }
                // Only a release in PULL_TO_REFRESH past the refresh offset starts a refresh.
                // During a refresh the header goes back to the keep offset if pulled further, else
                // stays put. In every other case it returns to 0.
                if (status == RefreshHeaderView.STATUS_PULL_TO_REFRESH && swipeState.isOverOffsetToRefresh()) {
                    beginRefresh();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    scrollTo(isRefreshing() ? Math.min(swipeState.getCurrentPosY(), swipeState.getOffsetToKeepHeaderWhileLoading()) : 0);
                }
                break;
        }
    }

    private void scrollTo(int position) {
        if (scroller != null) {
            scroller.cancel();
        }
        // Starting from the current position lets an interrupted animation continue smoothly.
        scroller = ValueAnimator.ofInt(swipeState.getCurrentPosY(), position).setDuration(200);
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        scroller.start();
    }

    /**
     * Moves the header and the content to the position (not above the start) and tells the
     * listeners: pulled out, moved, back at the start.
     */
    private void moveTo(int position) {
        // Positions above the top clamp to 0; a move to the current position returns without
        // telling anyone.
        position = swipeState.willOverTop(position) ? 0 : position;
        if (swipeState.isAlreadyHere(position)) {
            return;
        }
        // offsetTopAndBottom is relative, so the change is applied as a difference from the old
        // position.
        int step = position - swipeState.getCurrentPosY();
        swipeState.setCurrentPos(position);
        header.offsetTopAndBottom(step);
        View content = getChildAt(1);
        if (content != null && content != header) {
            content.offsetTopAndBottom(step);
        }
        invalidate();
        // Prepare is sent only from NORMAL, so pulling again during a refresh does not restart it.
        if (swipeState.hasJustLeftStartPosition() && status == RefreshHeaderView.STATUS_NORMAL) {
            status = RefreshHeaderView.STATUS_PULL_TO_REFRESH;
            refreshListeners.onUIRefreshPrepare(this);
        }
        if (swipeState.hasJustBackToStartPosition() && !isRefreshing()) {
            status = RefreshHeaderView.STATUS_NORMAL;
            refreshListeners.onUIReset(this);
        }
        refreshListeners.onUIPositionChange(this, swipeState.isUnderTouch(), status, swipeState);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the header goes after the content, which the support layout takes as its first child
        if (header.getParent() == null && getChildCount() > 1) {
            // Appended without a new layout request, and only once the spinner and the content are
            // both there.
            addViewInLayout(header, -1, header.getLayoutParams(), true);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The header always gets the full width and the fixed height from its own layout params.
        header.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int position = swipeState.getCurrentPosY();
        // The header's bottom sits at the current position, so at 0 it lies just above the view.
        // The content is offset again because super.onLayout() put it back at the top.
        header.layout(0, position - header.getMeasuredHeight(), getWidth(), position);
        // the support layout's spinner is child 0, the content child 1
        View content = getChildAt(1);
        if (content != null && content != header) {
            content.offsetTopAndBottom(position);
        }
    }
}
