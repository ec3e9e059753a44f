package org.privilio.beesport.feeds.util;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ali.fixHelper;

public class NavigationBarAdjuster {
    private int usableHeight;
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int navigationBarHeight;

    static {
        fixHelper.fixfunc(new int[]{54, 55, 56});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * The activity must already have its content view set, or getChildAt(0) gives null and the
     * next line throws.
     */
    private NavigationBarAdjuster(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        // The anonymous listener holds a reference to this adjuster, which keeps it reachable
        // after attach returns.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            static {
                fixHelper.fixfunc(new int[]{2516, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public native void onGlobalLayout();
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // navigationBarHeight stays 0 when hasNavigationBar returns false.
        if (hasNavigationBar(activity)) {
            int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * The instance is not stored; only the layout listener keeps it alive.
     */
    public static void attach(Activity activity) {
        new NavigationBarAdjuster(activity);
    }

    private native void adjustLayout();

    private native int computeUsableHeight();

    private native boolean hasNavigationBar(Activity activity);
}
