package org.privilio.beesport.base.view.ui.refreshlayout;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull-to-refresh layout of the app. A refresh, once shown, stays at least loadingMinTime ms
 * before setRefreshing(false) hides it.
 */
public class BeeSwipeRefreshLayout extends SwipeRefreshLayout {

    private int loadingMinTime;

    private long refreshStartTime;

    private final Runnable stopRefreshing = new Runnable() {
        @Override
        public void run() {
            BeeSwipeRefreshLayout.super.setRefreshing(false);
        }
    };

    public BeeSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public BeeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeeSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setLoadingMinTime(int loadingMinTime) {
        this.loadingMinTime = loadingMinTime;
    }

    @Override
    public void setOnRefreshListener(final OnRefreshListener listener) {
        // A pull starts refreshing inside the base class, so its start time is taken here.
        super.setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshStartTime = SystemClock.uptimeMillis();
                listener.onRefresh();
            }
        });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        removeCallbacks(stopRefreshing);
        if (refreshing) {
            refreshStartTime = SystemClock.uptimeMillis();
            super.setRefreshing(true);
            return;
        }
        long shown = SystemClock.uptimeMillis() - refreshStartTime;
        if (isRefreshing() && shown < loadingMinTime) {
            postDelayed(stopRefreshing, loadingMinTime - shown);
        } else {
            super.setRefreshing(false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Sees every touch before the refresh handling; subclasses may track gestures here.
     */
    protected void handleTouchEvent(MotionEvent ev) {
    }
}
