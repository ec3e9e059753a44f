package org.privilio.beesport.explore.view.banner;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Runnable that keeps a reference to the BannerPager it was created for.
 */
class BannerPager$1 implements Runnable {
    final BannerPager pager;

    static {
        fixHelper.fixfunc(new int[]{2476, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BannerPager$1(BannerPager pager) {
        this.pager = pager;
    }

    @Override
    public native void run();
}
