/*
 * Shows a list of image paths full screen in a ViewPager, starting at a given index, with an
 * "n/total" title and a back button that finishes the activity. The paths come from the
 * "pickerResult" extra and the start index from "currentNum", as sent by the photo picker's
 * preview. PageListener keeps currentIndex and the title in step with the pager.
 */
package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.photo.adapter.PhotoPagerAdapter;

public class BeePhotoPreviewActivity extends Activity {

    /**
     * Filled once in onCreate; an absent extra leaves it empty.
     */
    public List<String> imagePaths = new ArrayList<>();
    int currentIndex;
    public TextView titleView;
    public ImageView imageView;

    static {
        fixHelper.fixfunc(new int[]{5539, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bee_photo_preview);
        List<String> paths = getIntent().getStringArrayListExtra("pickerResult");
        if (paths != null) {
            imagePaths.addAll(paths);
        }
        // Defaults to 0, the first photo.
        currentIndex = getIntent().getIntExtra("currentNum", 0);
        titleView = (TextView) findViewById(R.id.photo_preview_title);
        imageView = (ImageView) findViewById(R.id.photo_preview_back);
        imageView.setOnClickListener(new BackListener(this));
        // Example: the second of three photos reads "2/3".
        titleView.setText((currentIndex + 1) + "/" + imagePaths.size());
        // With no paths the pager gets no adapter or listener, so onPageSelected never divides by
        // a size of zero.
        if (!imagePaths.isEmpty()) {
            ViewPager pager = (ViewPager) findViewById(R.id.photo_preview_pager);
            pager.setAdapter(new PhotoPagerAdapter(imagePaths, this));
            pager.addOnPageChangeListener(new PageListener(this));
            pager.setCurrentItem(currentIndex);
        }
    }

    /**
     * Finishes the preview when the back image is tapped.
     */
    static class BackListener implements View.OnClickListener {
        final BeePhotoPreviewActivity activity;

        static {
            fixHelper.fixfunc(new int[]{6857, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        BackListener (BeePhotoPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick (View v) {
            activity.finish();
        }
    }

    static class PageListener implements ViewPager.OnPageChangeListener {
        final BeePhotoPreviewActivity activity;

        static {
            fixHelper.fixfunc(new int[]{6912, 6913, 6914});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        PageListener (BeePhotoPreviewActivity activity) {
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
}
