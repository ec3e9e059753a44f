/*
 * A ViewPager subclass that declares both of its touch hooks, interception and handling, as native
 * methods, and whose constructors only pass through to ViewPager.
 */
package org.privilio.beesport.base.view.ui.viewPager;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ali.fixHelper;

public class BeeFixedViewPager extends ViewPager {
    static {
        fixHelper.fixfunc(new int[]{7108, 7109});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeFixedViewPager(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one layout inflation calls, with the XML attributes.
     */
    public BeeFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);

    @Override
    public native boolean onTouchEvent(MotionEvent ev);
}
