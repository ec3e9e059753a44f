/*
 * Pages a ViewPager over EmojiPanelView instances, one per page, each with a title at the same
 * index. The page count comes from the views list, so titles needs at least as many entries. Page
 * views are attached in instantiateItem, matched by identity and removed by index.
 */
package org.privilio.beesport.feeds.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import org.privilio.beesport.feeds.view.widget.EmojiPanelView;

import java.util.ArrayList;
import java.util.List;

public class TitledPagerAdapter extends PagerAdapter {
    /**
     * Both lists start empty and are replaced by the constructor arguments.
     */
    private List<String> titles = new ArrayList<String>();
    private List<EmojiPanelView> views = new ArrayList<EmojiPanelView>();

    public TitledPagerAdapter(List<String> titles, List<EmojiPanelView> views) {
        this.titles = titles;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup group, int i) {
        // The view is returned as its own key, which isViewFromObject relies on.
        group.addView(views.get(i));
        return views.get(i);
    }

    @Override
    public void destroyItem(ViewGroup group, int i, Object o) {
        // Removes the view at index i, which is the same instance instantiateItem added for that
        // position.
        group.removeView(views.get(i));
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException when titles has fewer entries than there are pages.
        return titles.get(position);
    }
}
