package org.privilio.beesport.base.view.ui.refreshlayout;

/**
 * Listener for a BeeSwipeRefreshLayout; every callback receives that layout.
 */
public interface RefreshListener {
    // back at the start
    void onUIReset(BeeSwipeRefreshLayout parent);

    // the header moved; state is the layout's RefreshHeaderView.STATUS_*
    void onUIPositionChange(BeeSwipeRefreshLayout parent, boolean currentTouchTriggered, byte state, SwipeState swipeState);

    // pulled out of the start
    void onUIRefreshPrepare(BeeSwipeRefreshLayout parent);

    // refreshing begins
    void onUIRefreshBegin(BeeSwipeRefreshLayout parent);

    // refreshing is done
    void onUIRefreshComplete(BeeSwipeRefreshLayout parent);
}
