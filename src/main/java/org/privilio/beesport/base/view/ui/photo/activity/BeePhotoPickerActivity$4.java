package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.view.ui.photo.adapter.PhotoGridAdapter;
import org.privilio.beesport.base.view.ui.photo.model.MediaType;

class BeePhotoPickerActivity$4 implements AdapterView.OnItemClickListener {
    final BeePhotoPickerActivity activity;
    final List list;
    final PhotoGridAdapter gridAdapter;

    static {
        fixHelper.fixfunc(new int[]{5706, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Captures the list and the grid adapter at construction; if the activity later replaces
     * either one, this listener keeps using the originals.
     */
    BeePhotoPickerActivity$4 (BeePhotoPickerActivity activity, List list, PhotoGridAdapter gridAdapter) {
        this.activity = activity;
        this.list = list;
        this.gridAdapter = gridAdapter;
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        BeePhotoPickerActivity.access$2600(activity, (MediaType) gridAdapter.getItem(position));
    }
}
