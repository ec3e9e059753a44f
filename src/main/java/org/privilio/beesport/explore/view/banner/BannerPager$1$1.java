package org.privilio.beesport.explore.view.banner;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.view.ViewPager;

import com.ali.fixHelper;

/**
 * Runnable nested in BannerPager$1. It reaches the pager only through outer: the next banner, the
 * first after the last.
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
    public void run() {
        ViewPager pager = outer.pager.getPager();
        if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
        }
    }
}
