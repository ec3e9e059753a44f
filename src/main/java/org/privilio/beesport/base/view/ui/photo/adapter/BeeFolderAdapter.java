/*
 * Binds each folder to one list row: the folder's first item as a 60dp centre-cropped cover loaded
 * with Glide, its name, its item count, and a check shown only on the selected folder. Rows are
 * recycled through convertView, and every field is set again on each call.
 */
package org.privilio.beesport.base.view.ui.photo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.ScreenUtil;
import org.privilio.beesport.base.view.ui.photo.model.MediaType;

/**
 * Folder list of BeeMediaPickerActivity: the first item as cover, the name, the item count, and a
 * check on the selected folder.
 */
public class BeeFolderAdapter extends BaseAdapter {

    private Activity activity;
    private List<MediaType> folders;
    private int thumbSize;

    public BeeFolderAdapter(Activity activity, List<MediaType> folders) {
        this.activity = activity;
        this.folders = folders;
        // The 60dp size in pixels; Glide decodes each cover at this size instead of the full
        // photo.
        thumbSize = ScreenUtil.dpToPx(60);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; otherwise the old row is reused and each
        // view below is overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_grid_photo, parent, false);
        }
        ImageView thumbnailView = (ImageView) convertView.findViewById(R.id.photo_thumbnail);
        TextView titleText = (TextView) convertView.findViewById(R.id.text_title);
        TextView subtitleText = (TextView) convertView.findViewById(R.id.text_subtitle);
        ImageView checkView = (ImageView) convertView.findViewById(R.id.image_check);

        MediaType folder = folders.get(position);
        // An empty folder clears the cover, so a recycled row does not keep the previous folder's
        // image.
        if (folder.getItems().isEmpty()) {
            thumbnailView.setImageDrawable(null);
        } else {
            Glide.with(activity).load(new File(folder.getItems().get(0).getPath())).centerCrop()
                    .override(thumbSize, thumbSize).into(thumbnailView);
        }
        titleText.setText(folder.getName());
        // The subtitle is only the item count, for example "12" for a folder of 12 items.
        subtitleText.setText(String.valueOf(folder.getItems().size()));
        // GONE for unselected folders, so a recycled row drops the check of the folder it showed
        // before.
        checkView.setVisibility(folder.isSelected() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
