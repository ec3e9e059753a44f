/*
 * AppBarLayout behavior whose only override is the nested-fling callback, which is native. Both
 * constructors pass straight to the parent. The two-argument form is the one CoordinatorLayout
 * uses when a layout names the behavior in XML.
 */
package org.privilio.beesport.base.view.ui.behavior;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.ali.fixHelper;

public class BeeFlingBehavior extends AppBarLayout.Behavior {
    static {
        fixHelper.fixfunc(new int[]{7129, 7130});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeFlingBehavior() {
        super();
    }

    public BeeFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public native boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed);
}
