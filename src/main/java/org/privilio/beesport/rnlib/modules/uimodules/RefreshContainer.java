/*
 * A BeeSwipeRefreshLayout subclass used as the swipe-refresh manager's native view. It overrides
 * both the base class touch handler and child disallow-intercept requests with empty bodies.
 */
package org.privilio.beesport.rnlib.modules.uimodules;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;

class RefreshContainer extends BeeSwipeRefreshLayout {

    public RefreshContainer(Context context) {
        // Both shorter constructors pass null attributes and style 0 down to the three-argument
        // constructor.
        this(context, null);
    }

    public RefreshContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The empty body means no touch handling runs here for the events the base class passes in.
     */
    @Override
    protected void handleTouchEvent(MotionEvent ev) {
    }

    // Child requests are ignored so the refresh layout keeps intercepting touches
    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
    }


}
