package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.ali.fixHelper;

/**
 * Holds a strong reference to the activity, so anything that keeps this listener keeps the
 * activity alive.
 */
class BeePhotoPickerActivity$1 implements View.OnTouchListener {
    final BeePhotoPickerActivity activity;

    static {
        fixHelper.fixfunc(new int[]{5944, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhotoPickerActivity$1 (BeePhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch (View v, MotionEvent event) {
        return true;
    }
}
