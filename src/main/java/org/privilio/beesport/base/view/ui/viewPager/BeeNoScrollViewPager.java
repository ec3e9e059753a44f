/*
 * Keeps one flag that, while set, makes the pager refuse every touch, so swiping cannot change
 * pages, though setCurrentItem on ViewPager is not overridden and still works.
 */
package org.privilio.beesport.base.view.ui.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off with setNoScroll.
 */
public class BeeNoScrollViewPager extends ViewPager {
    private boolean noScroll = false;
    public BeeNoScrollViewPager(Context context) {
        super(context);
    }
    public BeeNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
            return noScroll ? false : super.onTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting also means child views still receive their touches while swiping is
        // off.
        return noScroll ? false : super.onInterceptTouchEvent(ev);
    }
}
