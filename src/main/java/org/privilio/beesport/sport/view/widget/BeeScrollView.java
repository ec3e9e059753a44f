/*
 * A ScrollView that passes every scroll change to an optional listener and decides, per gesture,
 * whether to take touches from its children. onInterceptTouchEvent sums horizontal and vertical
 * travel since the last down and declines as soon as sideways travel is larger. Otherwise it
 * intercepts only when canScroll, ScrollView's own check and the GestureDetector's
 * ScrollGestureListener all agree. Only the two-argument constructor sets canScroll and creates
 * the detector. Views from the other constructors keep canScroll false and never intercept.
 */
package org.privilio.beesport.sport.view.widget;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.ali.fixHelper;

/**
 * Reports scroll offsets through OnBeeScrollChangeListener; moves more sideways than up or down
 * are left to the children.
 */
public class BeeScrollView extends ScrollView {

    /**
     * Pointer position at the previous event, used to add up per-move travel.
     */
    private float lastX;
    private float lastY;
    /**
     * Absolute travel on each axis since ACTION_DOWN; moves of (+5, -2) then (-3, +1) give x 8 and
     * y 3.
     */
    private float xDistance;
    private float yDistance;

    /**
     * 获取ScrollView滚动的距离
     */
    public interface OnBeeScrollChangeListener {
        void onBeeScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnBeeScrollChangeListener beeOnScrollChangeListener;
    /**
     * 手势检测
     */
    private GestureDetector mGestureDetector;

    View.OnTouchListener mGestureListener;

    /**
     * 是否能滚动
     */
    private boolean canScroll;

    private int mTouchSlop;
    private int downX;
    private int downY;

    static {
        // 由fixHelper注册native方法的实现
        fixHelper.fixfunc(new int[]{6707, 6708, 6709});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeScrollView(Context context) {
        super(context);
        // Fill viewport stretches a shorter child to the view's height.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFillViewport(true);
    }


    public BeeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFillViewport(true);

        // The only place the detector is created and canScroll set to true.
        mGestureDetector = new GestureDetector(new ScrollGestureListener());

        canScroll = true;
    }

    public BeeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFillViewport(true);
    }


    /**
     * A move more sideways than up or down is left to the children (a chart, a pager); so is
     * everything when the view can't scroll.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart with each new gesture.
                xDistance = 0;
                yDistance = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                xDistance += Math.abs(ev.getX() - lastX);
                yDistance += Math.abs(ev.getY() - lastY);
                lastX = ev.getX();
                lastY = ev.getY();
                // Checked on every move, so the choice can change mid-gesture; with x 8 and y 3
                // this move is left to the child.
                if (xDistance > yDistance) {
                    return false;
                }
                break;
        }
        // When canScroll is false the expression stops there, before the detector is called, which
        // also covers the constructors that never create it.
        return canScroll && super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }


    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        static {
            // 由fixHelper注册native方法的实现
            fixHelper.fixfunc(new int[]{2044, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        // a scroll more up or down than sideways
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Equal distances count as vertical; dx 4 and dy -4 returns true.
            return Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scroll changes are only handled by ScrollView itself.
        if (beeOnScrollChangeListener != null) {
            beeOnScrollChangeListener.onBeeScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Holds one listener; a new call replaces the previous one and null removes it.
     */
    public void setBeeOnScrollChangeListener(OnBeeScrollChangeListener beeOnScrollChangeListener) {
        this.beeOnScrollChangeListener = beeOnScrollChangeListener;
    }

}
