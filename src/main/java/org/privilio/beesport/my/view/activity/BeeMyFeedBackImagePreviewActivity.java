package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.my.view.cards.IndexedBitmapView;

/**
 * Pages through the feedback images. The feedback screen opens it with clickIndex and reads
 * deleteIndexList from its result under request code 1.
 */
public class BeeMyFeedBackImagePreviewActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener {

    // Binds the native method bodies below at class load.
    static {
        fixHelper.fixfunc(new int[]{1763, 1764, 1765, 1766, 1767, 1768, 1769, 1770});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected native int getPageLayoutId();

    private int initialIndex;
    private int currentIndex;
    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * Holds the indexes picked for deletion, which the feedback screen matches against ImageSlot
     * indexes.
     */
    private List<Integer> deleteIndexes = new ArrayList<>();

    @Override
    public native void onPageScrolled(int i, float v, int i1);

    @Override
    public native void onPageSelected(int i);

    @Override
    public native void onPageScrollStateChanged(int i);

    @Override
    protected native void initToolbar();

    @Override
    protected native void onRightActionClick();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    /**
     * Adapter over the given list of IndexedBitmapView items. It keeps that list itself, not a
     * copy.
     */
    public class PreviewPagerAdapter extends PagerAdapter {
        private List<IndexedBitmapView> items;

        // Binds the native method bodies below at class load.
        static {
            fixHelper.fixfunc(new int[]{4586, 4587, 4588, 4589, 4590, 4591, 4592});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public PreviewPagerAdapter(List<IndexedBitmapView> items) {
            this.items = items;
        }

        @Override
        public native int getCount();

        @Override
        public native boolean isViewFromObject(View view, Object o);

        @Override
        public native int getItemPosition(Object object);

        @Override
        public native Object instantiateItem(ViewGroup container, int position);

        public native IndexedBitmapView getItem(int position);

        @Override
        public native void destroyItem(ViewGroup container, int position, Object object);

        public native void selectPage(int index);
    }
}
