package org.privilio.beesport.feeds.view.widget;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.view.ViewPager;

import com.ali.fixHelper;

/**
 * Page listener bound to one pager for its whole life.
 */
class EmojiPagerView$1 implements ViewPager.OnPageChangeListener {
    final EmojiPagerView pagerView;

    static {
        fixHelper.fixfunc(new int[]{5356, 5357, 5358});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    EmojiPagerView$1(EmojiPagerView pagerView) {
        super();
        this.pagerView = pagerView;
    }

    @Override
    public void onPageSelected(int index) {
        pagerView.onPageShown(index);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
