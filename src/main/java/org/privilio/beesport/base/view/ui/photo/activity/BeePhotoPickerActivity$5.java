package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.ali.fixHelper;

class BeePhotoPickerActivity$5 implements View.OnTouchListener {
    final BeePhotoPickerActivity activity;

    static {
        fixHelper.fixfunc(new int[]{5781, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhotoPickerActivity$5 (BeePhotoPickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true consumes the event, so the view's own click and scroll handling will not see
     * it.
     */
    @Override
    public boolean onTouch (View v, MotionEvent event) {
        // The dim layer takes touches only while the list is open, and closes it.
        if (activity.isFolderShown) {
            BeePhotoPickerActivity.access$3200(activity);
            return true;
        }
        return false;
    }
}
