/*
 * A click listener that keeps a pager adapter and a progress wheel. Both are fixed at construction
 * for use by its native onClick.
 */
package org.privilio.beesport.base.view.activity.imagebox;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

class SaveClickListener implements View.OnClickListener {
    final BeePreviewImageActivity.ImagePagerAdapter adapter;
    final ProgressWheel          wheel;

    static {
        fixHelper.fixfunc(new int[]{7083, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    SaveClickListener(BeePreviewImageActivity.ImagePagerAdapter adapter, ProgressWheel wheel) {
        this.adapter = adapter;
        this.wheel = wheel;
    }
    
    @Override
    public native void onClick(View v);
}
