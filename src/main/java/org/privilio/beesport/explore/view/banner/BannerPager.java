/*
 * Runs an auto-advancing banner carousel in a ViewPager. setInterval, setDots and setBanners
 * configure it, and start installs a BannerAdapter over BannerItem views, registers this object as
 * the page-change and touch listener, and posts a SwitchClock. While running is true the clock
 * reposts itself on the pager every interval, and unless a touch has set paused, NextBanner moves
 * the pager one page on, wrapping to the first. Each page selection highlights the dot at the same
 * index if one exists. The setters must be called before start, since start reads the banner list.
 */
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
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.DisplayUtil;
import org.privilio.beesport.base.util.ImageUrlHelper;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;

/**
 * Banner pages shown in a ViewPager; listens to its page changes and touches.
 */
public class BannerPager implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    private final ViewPager pager;
    private final Activity activity;
    private final String tag;
    /**
     * Index of the page last selected, through start or onPageSelected.
     */
    private int currentPage = 0;
    /**
     * Number of dots asked for in setDots; it may differ from the number of banners.
     */
    private int bannerCount = 0;

    private List<BannerItem> banners;
    private View[] dotViews;
    /**
     * Updated on every page selection and whenever a touch ends.
     */
    private long lastSwitchTime;
    /**
     * True while the ViewPager reports a drag or settle in progress.
     */
    private boolean scrolling;
    /**
     * Position from the latest onPageScrolled call, the leftmost page currently visible.
     */
    private int position;
    /**
     * Set by onTouch while a finger is down or moving; SwitchClock skips advancing while it is
     * true but keeps rescheduling.
     */
    boolean paused;
    /**
     * Keeps start from posting a second SwitchClock when it is called again; volatile so a write
     * made on one thread is seen by the clock.
     */
    volatile boolean running;
    /**
     * The time each banner shows before the next, in ms.
     */
    int interval;

    static {
        fixHelper.fixfunc(new int[]{4547, 4548, 4549, 4550, 4551, 4552, 4553, 4554, 4555, 4556, 4557, 4558});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BannerPager(Activity activity, ViewPager pager, String tag) {
        this.pager = pager;
        this.activity = activity;
        this.tag = tag;
    }

    public ViewPager getPager() {
        return pager;
    }

    public BannerPager setInterval(int millis) {
        interval = millis;
        return this;
    }

    /**
     * One dot per banner; the one of the banner shown is selected.
     */
    public BannerPager setDots(ViewGroup dots, int count) {
        bannerCount = count;
        // Clears the dots from an earlier call, so a reused pager does not stack them.
        dots.removeAllViews();
        dotViews = new View[count];
        // Dot side is 6 dp in pixels, for example 6 * 2.0 = 12 px at density 2, with half that, 6
        // px, as the margin on every side.
        int size = (int) (6 * DisplayUtil.getDensity());
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            dotViews[i] = new View(activity);
            dotViews[i].setBackgroundResource(R.drawable.bee_guide_dot);
            dots.addView(dotViews[i], params);
        }
        return this;
    }

    public BannerPager setBanners(final List<BeeBannerViewModel> banners) {
        buildBannerItems(banners);
        return this;
    }

    /**
     * Shows the first banner and, with more than one, switches to the next every interval while
     * the user doesn't hold it (SwitchClock on the pager's thread).
     */
    public void start() {
        // A new adapter on each call, so a second show with new banners replaces the pages.
        pager.setAdapter(new BannerAdapter(banners));
        pager.setOnPageChangeListener(this);
        pager.setOnTouchListener(this);
        // Resets to the first page and its dot even when the pager is reused.
        pager.setCurrentItem(0);
        setCurrentPage(0);
        // With zero or one banner no clock is posted. If a clock is already running it keeps
        // going, and it picks up a new interval because it reads interval on every repost.
        if (!running && banners.size() > 1) {
            running = true;
            pager.postDelayed(new SwitchClock(this), interval);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state other than idle, that is dragging or settling, counts as scrolling.
        scrolling = state != ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        this.position = position;
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentPage(position);
    }

    private void buildBannerItems(final List<BeeBannerViewModel> beeBanners) {
        banners = new ArrayList<>();
        // Each banner becomes a BannerItem that starts loading its image at once; a null list
        // throws NullPointerException.
        for (BeeBannerViewModel banner : beeBanners) {
            banners.add(new BannerItem(banner.getImageUrl(), banner.getUrl(), banner.getTitle(), banner.getSort()));
        }
    }

    private void setCurrentPage(int position) {
        currentPage = position;
        lastSwitchTime = System.currentTimeMillis();
        // The null check lets this run before setDots. The dot at position is selected and all
        // others cleared, so page 2 of 4 selects dot 2 only.
        for (int i = 0; dotViews != null && i < dotViews.length; i++) {
            dotViews[i].setSelected(i == position);
        }
    }

    /**
     * A finger on the banner holds it; the switching goes on once it is lifted.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN and MOVE pause the switching; any other action, such as UP or CANCEL, resumes it.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            paused = true;
        } else {
            paused = false;
            lastSwitchTime = System.currentTimeMillis();
        }
        // Returning false leaves the event to the ViewPager, so swiping still works.
        return false;
    }

    // stops the switching
    private void stop() {
        running = false;
    }

    /**
     * Represents a banner to be displayed by this pager
     */
    private class BannerItem {
        /**
         * Built together with the item, so every banner's ImageView exists before the adapter asks
         * for it.
         */
        private ImageView image = new ImageView(activity);

        static {
            fixHelper.fixfunc(new int[]{5094, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        private BannerItem(String imageUrl, String url, String title, int sort) {
            // CENTER_CROP fills the page and crops whatever overflows.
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
                public void onClick(View v) {
                    // A blank link makes the tap do nothing.
                    if (StringUtil.isNotBlank(url)) {
                        UrlDispatcher.open(url);
                    }
                }
            });
        }

        public ImageView getImage() {
            return image;
        }
    }

    private class BannerAdapter extends PagerAdapter {

        private List<BannerItem> items;

        static {
            fixHelper.fixfunc(new int[]{5055, 5056, 5057, 5058});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        public BannerAdapter(List<BannerItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // One page per banner, with no extra looping pages; NextBanner wraps by jumping back
            // to index 0.
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the ImageView itself, because instantiateItem returns it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the item's single ImageView rather than creating one; destroyItem removes it
            // so it can be added again later.
            ImageView image = items.get(position).getImage();
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * Runnable that keeps a reference to the BannerPager it was created for: the switching clock, run
     * every interval on the pager's thread while the pager runs; a banner not held by the user moves
     * on (NextBanner).
     */
    static class SwitchClock implements Runnable {
        /**
         * Strong reference; while running stays true, the reposted clock keeps this BannerPager
         * reachable from the pager's message queue.
         */
        final BannerPager pager;

        static {
            fixHelper.fixfunc(new int[]{2476, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        SwitchClock(BannerPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            // Once running is false, the clock is not reposted and stops.
            if (pager.running) {
                if (!pager.paused) {
                    new NextBanner(this).run();
                }
                // Reposts even while paused, so switching resumes within one interval after the
                // finger lifts.
                pager.getPager().postDelayed(this, pager.interval);
            }
        }

        /**
         * Runnable nested in SwitchClock. It reaches the pager only through outer: the next banner, the
         * first after the last.
         */
        static class NextBanner implements Runnable {
            final SwitchClock outer;

            static {
                fixHelper.fixfunc(new int[]{5665, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            NextBanner(SwitchClock outer) {
                this.outer = outer;
            }

            @Override
            public void run() {
                ViewPager pager = outer.pager.getPager();
                // A missing adapter or a single page means no switch.
                if (pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                    // Wraps round: with 4 pages, from index 3 it goes to (3 + 1) % 4 = 0.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
                }
            }
        }
    }
}
