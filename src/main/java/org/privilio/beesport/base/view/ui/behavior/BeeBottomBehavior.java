/*
 * CoordinatorLayout behavior that reacts to nested scrolling of a sibling. Its scroll callbacks
 * and the helpers a and b are native, so the Java side holds only their shared state: two flags,
 * hiding and animating, and one FastOutSlowInInterpolator shared by every instance. Static
 * package-level accessors let other classes that hold a reference to a behavior read animating,
 * set either flag and call b on a view.
 */
package org.privilio.beesport.base.view.ui.behavior;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.ali.fixHelper;

public class BeeBottomBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private static Interpolator interpolator = null;
    private boolean hiding;
    private boolean animating;

    static {
        fixHelper.fixfunc(new int[]{6074, 6075, 6076, 6077, 6078});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Calls the private b on the given behavior with the given view.
     */
    static void access$2000(BeeBottomBehavior behavior, View view) {
        behavior.b(view);
    }

    static boolean access$2300(BeeBottomBehavior behavior) {
        return behavior.animating;
    }

    /**
     * Each setter returns the value it just stored, so a caller can assign a flag and test it in
     * one expression.
     */
    static boolean access$2400(BeeBottomBehavior behavior, boolean hiding) {
        behavior.hiding = hiding;
        return hiding;
    }

    static boolean access$2500(BeeBottomBehavior behavior, boolean animating) {
        behavior.animating = animating;
        return animating;
    }

    /**
     * Called from the static initialiser, so interpolator is non-null once the class has been
     * initialised.
     */
    static void __clinit__() {
        interpolator = new FastOutSlowInInterpolator();
    }

    public BeeBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private native void a(View view);

    private native void b(View view);

    @Override
    public native void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed,
                                      int dyConsumed, int dxUnconsumed, int dyUnconsumed);

    @Override
    public native boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                              View directTargetChild, View target, int nestedScrollAxes);

    @Override
    public native void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target);
}
