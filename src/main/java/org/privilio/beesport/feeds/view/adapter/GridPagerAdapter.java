/*
 * Pages a ViewPager over grid views supplied by the caller, one page per grid. The item maps
 * passed in are stored next to the grids. instantiateItem adds the grid for a position to the
 * container and returns that same view as the page key. isViewFromObject matches by identity, and
 * destroyItem removes the keyed view.
 */
package org.privilio.beesport.feeds.view.adapter;

import a.does.not.Exists0;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter whose pages are the supplied grid views, with the item maps kept beside them.
 */
public class GridPagerAdapter extends PagerAdapter {

    /**
     * Public and replaced by the constructor's list, so the empty list it starts with is dropped
     * as soon as the adapter is built.
     */
    public List<Map<String, String>> items = new ArrayList<Map<String, String>>();
    private List<GridView> gridViews;

    // registers the native implementations below
    static {
        fixHelper.fixfunc(new int[]{6878, 6879, 6880, 6881});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public GridPagerAdapter(List<Map<String, String>> items, List<GridView> gridViews) {
        this.items = items;
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        // The page count is the number of grids.
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works only because instantiateItem returns the view itself as the key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup group, int i) {
        // The grid at index i is both attached and returned, so the pager's key and the attached
        // view are the same object.
        group.addView(gridViews.get(i));
        return gridViews.get(i);
    }

    @Override
    public void destroyItem(ViewGroup group, int i, Object o) {
        group.removeView((View) o);
    }
}
