package org.privilio.beesport.explore.view.banner;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.util.ImageUrlHelper;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;

/**
 * Banner pages shown in a ViewPager; listens to its page changes and touches.
 */
public class BannerPager implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private final ViewPager pager;
    private final Activity activity;
    private final String tag;
    /**
     * Both counters start at 0.
     */
    private int currentPage = 0;
    private int bannerCount = 0;

    private List<BannerItem> banners;
    private View[] dotViews;
    private long lastSwitchTime;
    private boolean scrolling;
    private int position;
    private boolean paused;
    /**
     * Volatile, so a write on one thread is seen by reads on another without locking.
     */
    private volatile boolean running;

    static {
        fixHelper.fixfunc(new int[]{4547, 4548, 4549, 4550, 4551, 4552, 4553, 4554, 4555, 4556, 4557, 4558});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Only stores its arguments. It does not register itself as a listener on pager.
     */
    public BannerPager(Activity activity, ViewPager pager, String tag) {
        this.pager = pager;
        this.activity = activity;
        this.tag = tag;
    }

    public native ViewPager a();

    public native BannerPager a(int millis);

    public native BannerPager a(ViewGroup dots, int count);

    public native BannerPager a(final List<BeeBannerViewModel> banners);

    public native void b();

    @Override
    public native void onPageScrollStateChanged(int state);

    @Override
    public native void onPageScrolled(int position, float positionOffset, int positionOffsetPx);

    @Override
    public native void onPageSelected(int position);

    private native void b(final List<BeeBannerViewModel> beeBanners);

    private native void b(int position);

    @Override
    public native boolean onTouch(View v, MotionEvent event);

    private native void c();

    /**
     * Represents a banner to be displayed by this pager
     */
    private class BannerItem {
        /**
         * Field initialisers run before the constructor body, so image exists when the scale type
         * is set. As an inner class it can use the outer activity.
         */
        private ImageView image = new ImageView(activity);

        static {
            fixHelper.fixfunc(new int[]{5094, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        private BannerItem(String imageUrl, String url, String title, int sort) {
            // CENTER_CROP fills the view and crops whatever overflows, keeping the aspect ratio.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(activity).load(ImageUrlHelper.buildDefaultUrl(imageUrl)).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                static {
                    fixHelper.fixfunc(new int[]{2108, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists0.class.toString();
                    }
                }

                @Override
                public native void onClick(View v);
            });
        }

        public native ImageView a();
    }

    private class BannerAdapter extends PagerAdapter {

        private List<BannerItem> items;

        static {
            fixHelper.fixfunc(new int[]{5055, 5056, 5057, 5058});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        /**
         * Keeps the given list by reference rather than copying it.
         */
        public BannerAdapter(List<BannerItem> items) {
            this.items = items;
        }

        @Override
        public native int getCount();

        @Override
        public native boolean isViewFromObject(View view, Object object);

        @Override
        public native Object instantiateItem(ViewGroup container, int position);

        @Override
        public native void destroyItem(ViewGroup container, int position, Object object);
    }


}
