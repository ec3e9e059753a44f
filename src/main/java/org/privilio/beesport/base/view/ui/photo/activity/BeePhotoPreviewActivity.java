package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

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
    protected native void onCreate(Bundle savedInstanceState);
}
