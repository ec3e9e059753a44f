package org.privilio.beesport.base.view.ui.photo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.privilio.beesport.base.util.CollectionUtil;

/**
 * Endless pager over paths. There is one cached ImageView per path, created on first use and reused
 * on every wraparound; a page whose path is already shown by another page gets its own view.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public List<String> paths;
    public Context context;

    private ImageView[] imageViews;

    public PhotoPagerAdapter(final List<String> paths, final Context context) {
        this.paths = paths;
        this.context = context;

        if (CollectionUtil.isNotEmpty(paths)) {
            imageViews = new ImageView[paths.size()];
        }
    }

    @Override
    public int getCount() {
        // Positions map back to a path by modulo. paths must be non-empty, or imageViews stays
        // null and the modulo divides by zero.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        int realPos = position % paths.size();
        ImageView imageView = imageViews[realPos];
        String path = paths.get(realPos);

        if (imageView == null) {
            imageViews[realPos] = imageView = new ImageView(context);
            imageViews[realPos] = imageView;
            Glide.with(context).load(path).centerCrop().dontAnimate().into(imageView);
        }
        // A cached view that still has a parent is shown by another live page with the same path,
        // so this position gets its own view. Adding a view that already has a parent throws
        // IllegalStateException.
        if (imageView.getParent() != null) {
            imageView = new ImageView(context);
            Glide.with(context).load(path).centerCrop().dontAnimate().into(imageView);
        }
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

}
