package org.privilio.beesport.explore.view.banner;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Runnable nested in BannerPager$1. It reaches the pager only through outer.
 */
class BannerPager$1$1 implements Runnable {
    final BannerPager$1 outer;

    static {
        fixHelper.fixfunc(new int[]{5665, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BannerPager$1$1(BannerPager$1 outer) {
        this.outer = outer;
    }

    @Override
    public native void run();
}
