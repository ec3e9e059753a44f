/*
 * Keeps an activity's content view clear of the soft keyboard by resizing it on every global
 * layout. attach builds an instance whose only reference is the layout listener it registers on
 * the first content child, so the instance lives as long as that view tree. Each pass compares the
 * visible window height with the root view height minus any navigation bar. The content height is
 * set to the visible height when the gap is large, and back to match parent otherwise.
 */
package org.privilio.beesport.feeds.util;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ali.fixHelper;
import android.graphics.Rect;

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
     * The first child of android.R.id.content must exist, and its layout params must be
     * FrameLayout.LayoutParams, since they are cast to that type.
     */
    private NavigationBarAdjuster(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            static {
                fixHelper.fixfunc(new int[]{2516, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // navigationBarHeight stays 0 when the system reports no navigation bar.
        if (hasNavigationBar(activity)) {
            int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
    }

    public static void attach(Activity activity) {
        new NavigationBarAdjuster(activity);
    }

    /**
     * When the keyboard takes more than a quarter of the window, the content ends above it; else it
     * fills the window.
     */
    private void adjustLayout() {
        int usable = computeUsableHeight();
        // Only a positive height that differs from the last one applied leads to a change.
        // requestLayout below sets off another global layout, and the stored usableHeight keeps
        // that next pass from requesting yet another.
        if (usable > 0 && usable != usableHeight) {
            int full = contentView.getRootView().getHeight() - navigationBarHeight;
            // Example: a root of 1920 and no navigation bar give full 1920, a quarter of which is
            // 480. Usable 1100 leaves a gap of 820, so the height becomes 1100; usable 1824 leaves
            // 96, so the height goes back to MATCH_PARENT.
            contentLayoutParams.height = full - usable > full / 4 ? usable : FrameLayout.LayoutParams.MATCH_PARENT;
            contentView.requestLayout();
            usableHeight = usable;
        }
    }

    private int computeUsableHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        // The visible display frame leaves out the areas covered by system decorations such as the
        // status bar and the keyboard, so its height shrinks when the keyboard opens.
        return frame.bottom - frame.top;
    }

    private boolean hasNavigationBar(Activity activity) {
        // getIdentifier returns 0 when the platform has no such resource, and that counts as no
        // navigation bar.
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && activity.getResources().getBoolean(id);
    }
}
