package org.privilio.beesport.base.view.ui.refreshlayout;

/**
 * Listener for a BeeSwipeRefreshLayout; every callback receives that layout.
 */
public interface RefreshListener {
    // back at the start
    void a(BeeSwipeRefreshLayout parent);

    // the header moved; state is the layout's RefreshHeaderView.STATUS_*
    void a(BeeSwipeRefreshLayout parent, boolean currentTouchTriggered, byte state, SwipeState swipeState);

    // pulled out of the start
    void b(BeeSwipeRefreshLayout parent);

    // refreshing begins
    void c(BeeSwipeRefreshLayout parent);

    // refreshing is done
    void d(BeeSwipeRefreshLayout parent);
}
