package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.ui.photo.adapter.PhotoPickerAdapter;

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
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        PhotoPickerAdapter adapter = BeePhotoPickerActivity.access$2400(activity);
        if (adapter.isCamera(position)) {
            activity.openCamera();
            return;
        }
        if (activity.isPickingVideo()) {
            activity.openVideo(adapter.getPhoto(position));
            return;
        }
        if (adapter.getSelectedPaths().contains(adapter.getPhoto(position).path())) {
            adapter.deselectItem(position);
        } else if (adapter.getSelectedPaths().size() < BeePhotoPickerActivity.access$3300(activity)) {
            adapter.selectItem(position);
        } else {
            Toast.makeText(activity, "最多可选择" + BeePhotoPickerActivity.access$3300(activity) + "张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.onSelectionChanged();
    }
}
