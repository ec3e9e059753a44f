package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Keeps a strong reference to the preview activity for as long as a view holds this listener.
 */
class BeePhotoPreviewActivity$1 implements View.OnClickListener {
    final BeePhotoPreviewActivity activity;

    static {
        fixHelper.fixfunc(new int[]{6857, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhotoPreviewActivity$1 (BeePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
        activity.finish();
    }
}
