/*
 * Lets children such as horizontal lists keep horizontal drags, while the inherited refresh layout
 * still handles vertical pulls. ACTION_DOWN resets the distance counters, each ACTION_MOVE adds
 * the absolute x and y travel since the last event, and interception is refused whenever the total
 * horizontal travel exceeds the vertical.
 */
package org.privilio.beesport.sport.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BeeSwipeRefreshLayout extends org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout {

    /**
     * xLast and yLast hold the touch point of the previous DOWN or MOVE event, so each move adds
     * only its own step.
     */
    private float xLast;

    private float yLast;

    /**
     * xDistance and yDistance are totals for the current gesture and return to zero on each
     * ACTION_DOWN.
     */
    private float xDistance;

    private float yDistance;

    public BeeSwipeRefreshLayout(Context context) {
        super(context);
    }

    public BeeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                yDistance = xDistance = 0F;
                xLast = ev.getX();
                yLast = ev.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final float curX = ev.getX();
                final float curY = ev.getY();
                // The sums use absolute values, so movement back and forth still counts. A step of
                // +10,+2 followed by one of -10,+2 gives x 20 and y 4.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Leave mostly horizontal gestures to the children
                if (xDistance > yDistance) {
                    return false;
                }
            }
        }
        // DOWN, other actions, and moves where vertical travel equals or exceeds horizontal all go
        // to the inherited layout.
        return super.onInterceptTouchEvent(ev);
    }

}
