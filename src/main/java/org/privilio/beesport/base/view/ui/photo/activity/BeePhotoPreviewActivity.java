package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
     * imagePaths starts empty rather than null, and currentIndex defaults to 0, the first path.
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
        currentIndex = getIntent().getIntExtra("currentNum", 0);
        titleView = (TextView) findViewById(R.id.photo_preview_title);
        imageView = (ImageView) findViewById(R.id.photo_preview_back);
        imageView.setOnClickListener(new BeePhotoPreviewActivity$1(this));
        // Example: the second of three photos reads "2/3".
        titleView.setText((currentIndex + 1) + "/" + imagePaths.size());
        if (!imagePaths.isEmpty()) {
            ViewPager pager = (ViewPager) findViewById(R.id.photo_preview_pager);
            pager.setAdapter(new PhotoPagerAdapter(imagePaths, this));
            pager.addOnPageChangeListener(new BeePhotoPreviewActivity$2(this));
            pager.setCurrentItem(currentIndex);
        }
    }
}
