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

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.my.model.BeeApiPersonHomePageModel;
import org.privilio.beesport.my.model.BeeMyExtraInfoItemModel;
import org.privilio.beesport.my.view.cards.ClickableInfoView;

/**
 * Pager section of a person's home page. It listens to page changes to track the selected page in
 * current.
 */
public class BestViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener {

    private Activity activity;

    private boolean loaded;

    /**
     * Starts at the first page, index 0, until a page is selected.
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
        // Inflates with the parent's context and attach set to false. The activity is kept
        // separately on the holder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bee_person_home_best, parent, false);

        return new BestViewHolder(itemView, activity);
    }

    public native void bind(BeeApiPersonHomePageModel model);

    /**
     * 绑定数据
     */
    private native void bindData(BeeApiPersonHomePageModel model);

    /**
     * Builds the pages for the pager from a list of models. minCount is passed in alongside the
     * list.
     */
    private native ClickableInfoView[] buildPages(List<BeeMyExtraInfoItemModel> models, int minCount);

    @Override
    public native void onPageScrolled(int position, float positionOffset,	int positionOffsetPixels);

    @Override
    public native void onPageSelected(int position);

    private native void selectPage(int position);

    @Override
    public native void onPageScrollStateChanged(int state);

    /**
     * The adapter stores the caller's array itself, not a copy, so later writes to that array show
     * through the adapter.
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
        public native int getCount();

        @Override
        public native Object instantiateItem(ViewGroup container, int position);

        @Override
        public native void destroyItem(ViewGroup container, int position, Object object);

        @Override
        public native boolean isViewFromObject(View v, Object o);
    }
}
