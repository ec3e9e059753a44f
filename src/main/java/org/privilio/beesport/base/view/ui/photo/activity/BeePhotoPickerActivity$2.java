package org.privilio.beesport.base.view.ui.photo.activity;

import a.does.not.Exists0;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import com.ali.fixHelper;

import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.view.ui.photo.adapter.PhotoGridAdapter;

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
    @TargetApi(Build.VERSION_CODES.KITKAT) public void onClick (View v) {
        // The folder list is inflated on the first tap; later taps only open or close it.
        ViewStub stub = (ViewStub) activity.findViewById(R.id.floder_stub);
        if (stub != null) {
            stub.inflate();
            ListView folderList = (ListView) activity.findViewById(R.id.listview_floder);
            PhotoGridAdapter gridAdapter = new PhotoGridAdapter(activity, list);
            folderList.setAdapter(gridAdapter);
            folderList.setOnItemClickListener(new BeePhotoPickerActivity$4(activity, list, gridAdapter));
            activity.findViewById(R.id.dim_layout).setOnTouchListener(new BeePhotoPickerActivity$5(activity));
        }
        BeePhotoPickerActivity.access$3200(activity);
    }
}
