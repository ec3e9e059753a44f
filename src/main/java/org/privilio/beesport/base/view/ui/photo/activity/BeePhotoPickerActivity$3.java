package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

/**
 * When the list has header views, position counts them too, so it may not index the adapter's data
 * directly.
 */
class BeePhotoPickerActivity$3 implements AdapterView.OnItemClickListener {
    final BeePhotoPickerActivity activity;

    static {
        fixHelper.fixfunc(new int[]{5630, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhotoPickerActivity$3 (BeePhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onItemClick (AdapterView<?> parent, View view, int position, long id);
}
