package org.privilio.beesport.base.view.ui.refreshlayout;

/**
 * Listener for a BeeSwipeRefreshLayout; every callback receives that layout.
 */
public interface RefreshListener {
    void a(BeeSwipeRefreshLayout parent);

    void a(BeeSwipeRefreshLayout parent, boolean currentTouchTriggered, byte state, SwipeState swipeState);

    void b(BeeSwipeRefreshLayout parent);

    void c(BeeSwipeRefreshLayout parent);

    void d(BeeSwipeRefreshLayout parent);
}
