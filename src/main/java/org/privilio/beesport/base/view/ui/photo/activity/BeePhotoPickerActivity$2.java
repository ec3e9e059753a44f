package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

import java.util.List;

class BeePhotoPickerActivity$2 implements View.OnClickListener {
    final BeePhotoPickerActivity activity;
    final List list;

    static {
        fixHelper.fixfunc(new int[]{5604, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhotoPickerActivity$2 (BeePhotoPickerActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    @TargetApi(19) public native void onClick (View v);
}
