/*
 * Lets a swipe-to-refresh layout give up a gesture that moves sideways, so a horizontally
 * scrolling child keeps it. The finger's x on ACTION_DOWN is remembered. On each ACTION_MOVE,
 * sideways travel past the system touch slop means the event is not intercepted; otherwise the
 * layout's own logic decides.
 */
package org.privilio.beesport.base.view.ui.other;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BeeSwipeToRefreshWithOutHaltScroll extends SwipeRefreshLayout {

    private float mPrevX;
    private int mTouchSlop;


    public BeeSwipeToRefreshWithOutHaltScroll(Context context) {
        this(context, null);
    }

    public BeeSwipeToRefreshWithOutHaltScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get( context );
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean beginSwipe = false;
        final float eventX = ev.getX();
        // Measured from the last down x. For example, with a slop of 24 px, a down at 100 and a
        // move to 130 gives 30, so the refresh layout does not take the event.
        float xDif = Math.abs(eventX - mPrevX);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if(xDif > mTouchSlop){
                    beginSwipe = true;
                }

        }

        return beginSwipe ? false : super.onInterceptTouchEvent(ev);
    }
}
