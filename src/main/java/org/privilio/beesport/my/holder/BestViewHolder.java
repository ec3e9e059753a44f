/*
 * One row of a person's home page: a ViewPager of sport records, two per page, with one dot per
 * page beneath it. bind fills the row only the first time; bindData builds the pages, sets the
 * adapter, registers this holder for page changes and adds the dots. Each page change calls
 * selectPage, which stores the index in current and repaints the dots. selectPage reads views, so
 * the dots have to exist before any page event or the first selectPage call.
 */
package org.privilio.beesport.my.holder;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;
import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;
import org.privilio.beesport.my.view.cards.ClickableInfoView;

public class BestViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener {

    private Activity activity;

    /**
     * Set on the first bind and not reset anywhere here, so a later bind with another model keeps
     * showing the first one.
     */
    private boolean loaded;

    /**
     * Index of the lit dot and page; it starts at 0 and is updated on each page change.
     */
    private int current = 0;
    private View[] views;

    static {
        fixHelper.fixfunc(new int[]{5774, 5775, 5776, 5777, 5778, 5779, 5780});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BestViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
    }

    public static BestViewHolder create(ViewGroup parent, Activity activity) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bee_person_home_best, parent, false);

        return new BestViewHolder(itemView, activity);
    }

    /** Shows the user's records once; later binds keep the page the user turned to. */
    public void bind(BeeApiPersonHomePageModel model) {
        if (!loaded) {
            loaded = true;
            bindData(model);
        }
    }

    /**
     * 绑定数据
     */
    private void bindData(BeeApiPersonHomePageModel model) {
        ((TextView) itemView.findViewById(R.id.bee_best_achieve_title)).setText("运动记录");
        // A minimum of 1 keeps one page, and so one dot, even when there are no records.
        ClickableInfoView[] pages = buildPages(model.getRecords(), 1);
        ViewPager pager = (ViewPager) itemView.findViewById(R.id.best_viewpager);
        pager.setAdapter(new BestPagerAdapter(pages));
        pager.addOnPageChangeListener(this);
        // a dot a page under the pager
        LinearLayout dots = (LinearLayout) itemView.findViewById(R.id.best_bottom_selector_layout);
        // Clears whatever the dot layout already holds, so only the dots added below remain.
        dots.removeAllViews();
        views = new View[pages.length];
        for (int i = 0; i < pages.length; i++) {
            views[i] = new View(activity);
            // Each dot is 6dp square.
            dots.addView(views[i], new LinearLayout.LayoutParams(ScreenUtil.dpToPx(6), ScreenUtil.dpToPx(6)));
        }
        // Lights the dot for current, which is 0 on the first fill.
        selectPage(current);
    }

    /**
     * Builds the pages for the pager from a list of models, two records a page, at least minCount
     * pages (a missing record shows as "--").
     */
    private ClickableInfoView[] buildPages(List<BeeMyExtraInfoItemModel> models, int minCount) {
        int size = models != null ? models.size() : 0;
        // Example: 5 records give max(1, 3) = 3 pages holding records 0 and 1, 2 and 3, and 4 with
        // an empty slot; a null or empty list gives one page with both slots empty.
        ClickableInfoView[] pages = new ClickableInfoView[Math.max(minCount, (size + 1) / 2)];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new ClickableInfoView(activity, 2 * i < size ? models.get(2 * i) : null,
                    2 * i + 1 < size ? models.get(2 * i + 1) : null, true);
        }
        return pages;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,	int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    /** The page's dot is lit. */
    private void selectPage(int position) {
        current = position;
        for (int i = 0; i < views.length; i++) {
            // Every dot is repainted, so the dot that was lit before goes back to the plain color.
            views[i].setBackgroundColor(i == position ? 0xFFFFD200 : 0xFFCCCCCC);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Serves a fixed array of prebuilt page views. instantiateItem adds the page view itself and
     * returns it as the key, isViewFromObject compares by identity, and destroyItem removes the
     * view. A page shown again is the same view object, not a new one.
     */
    public class BestPagerAdapter extends PagerAdapter
    {
        private ClickableInfoView[] pages;

        static {
            fixHelper.fixfunc(new int[]{5697, 5698, 5699, 5700});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public  BestPagerAdapter(ClickableInfoView[] pages)
        {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
    }
}
