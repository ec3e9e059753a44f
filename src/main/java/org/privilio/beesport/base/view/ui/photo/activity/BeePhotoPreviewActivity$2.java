package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.view.ViewPager;

import com.ali.fixHelper;

/**
 * ViewPager calls onPageScrolled repeatedly while moving and onPageSelected when a new page
 * becomes selected, possibly before the scroll ends. It calls onPageScrollStateChanged on idle,
 * dragging and settling changes.
 */
class BeePhotoPreviewActivity$2 implements ViewPager.OnPageChangeListener {
    final BeePhotoPreviewActivity activity;

    static {
        fixHelper.fixfunc(new int[]{6912, 6913, 6914});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhotoPreviewActivity$2 (BeePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged (int state) {
    }

    @Override
    public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected (int position) {
        // The pager repeats the photos, so the position wraps around.
        activity.currentIndex = position % activity.imagePaths.size();
        activity.titleView.setText((activity.currentIndex + 1) + "/" + activity.imagePaths.size());
    }
}
