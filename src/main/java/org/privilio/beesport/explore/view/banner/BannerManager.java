/*
 * Keeps one BannerPager per ViewPager for the whole process, reached through getInstance. Each
 * show call first drops entries whose pager belongs to a finishing Activity. It then reuses or
 * creates that pager's BannerPager, gives it the interval, dots and banners, and starts it. The
 * map holds strong references, so an entry lives until a later show call finds its Activity
 * finishing.
 */
package org.privilio.beesport.explore.view.banner;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ali.fixHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.found.viewmodel.BeeBannerViewModel;

/**
 * Singleton holding one BannerPager per ViewPager.
 */
public class BannerManager {
    private Map<ViewPager, BannerPager> pagerMap = new HashMap<ViewPager, BannerPager>();

    static {
        fixHelper.fixfunc(new int[]{4150, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private BannerManager() {}

    private static class BannerManagerHolder{
        /**
         * Created once, when getInstance first loads the holder class.
         */
        private static final BannerManager instance = new BannerManager();
    }
    public static BannerManager getInstance(){
        return BannerManagerHolder.instance;
    }

    /**
     * Shows the banners in the pager, with a dot each, switching every interval ms; a pager shown
     * again keeps its BannerPager.
     */
    public void show(Activity activity, ViewPager pager, List<BeeBannerViewModel> banners, ViewGroup dots, int interval, int count, String tag) {
        removeFinishedPagers();
        BannerPager bannerPager = pagerMap.get(pager);
        if (bannerPager == null) {
            bannerPager = new BannerPager(activity, pager, tag);
            pagerMap.put(pager, bannerPager);
        }
        // The setters must run before start, which builds the adapter from the banner list;
        // setDots rebuilds the dot views each time.
        bannerPager.setInterval(interval).setDots(dots, count).setBanners(banners).start();
    }

    private void removeFinishedPagers() {
        Iterator<Map.Entry<ViewPager, BannerPager>> it = pagerMap.entrySet().iterator();
        while (it.hasNext()) {
            Context context = it.next().getKey().getContext();
            // Unwraps context wrappers, such as a themed wrapper, until it reaches an Activity or
            // a context that is not a wrapper.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Pagers whose context is not an Activity are kept.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                it.remove();
            }
        }
    }


}
