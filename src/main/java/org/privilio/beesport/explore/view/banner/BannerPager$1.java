package org.privilio.beesport.explore.view.banner;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Runnable that keeps a reference to the BannerPager it was created for: the switching clock, run
 * every interval on the pager's thread while the pager runs; a banner not held by the user moves
 * on (BannerPager$1$1).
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
    public void run() {
        if (pager.running) {
            if (!pager.paused) {
                new BannerPager$1$1(this).run();
            }
            pager.getPager().postDelayed(this, pager.interval);
        }
    }
}
