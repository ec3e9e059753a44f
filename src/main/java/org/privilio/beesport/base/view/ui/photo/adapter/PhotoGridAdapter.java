/*
 * Lists media folders in a grid that appears endless: getCount reports Integer.MAX_VALUE and every
 * position wraps onto the list with a modulo. Each cell keeps a view holder on its tag and shows
 * the folder's first item as a 90 dp thumbnail, along with the folder name.
 */
package org.privilio.beesport.base.view.ui.photo.adapter;

import android.content.Context;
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
import org.privilio.beesport.base.view.ui.photo.model.MediaType;
import org.privilio.beesport.base.util.ScreenUtil;

public class PhotoGridAdapter extends BaseAdapter {

    List<MediaType> photos;

    Context context;

    int thumbSize;

    private class GridViewHolder {
        private TextView titleText;
        private ImageView thumbnailView;
        private ImageView checkView;
        private TextView subtitleText;
    }

    public PhotoGridAdapter(final Context context, final List<MediaType> photos) {
        this.photos = photos;
        this.context = context;
        thumbSize = ScreenUtil.dpToPx(90);
    }

    @Override
    public int getCount() {
        // Positions wrap; with 3 folders, for example, position 7 maps to folder 1. photos must
        // not be empty, since the modulo divides by its size.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(final int position) {
        return photos.get(position % photos.size());
    }

    @Override
    public long getItemId(final int position) {
        return position % photos.size();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        GridViewHolder holder = null;
        // A new cell is inflated only when no recycled view is given, and the holder stored on its
        // tag spares later lookups.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(context);
            holder = new GridViewHolder();
            final View layout = li.inflate(R.layout.item_grid_photo, parent, false);
            holder.thumbnailView = (ImageView) layout.findViewById(R.id.photo_thumbnail);
            holder.titleText = (TextView) layout.findViewById(R.id.text_title);
            holder.checkView = (ImageView) layout.findViewById(R.id.image_check);
            holder.subtitleText = (TextView) layout.findViewById(R.id.text_subtitle);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        final MediaType photo = (MediaType) getItem(position);
        // The thumbnail is the folder's first item, or the folder's own path when it has no items.
        // Memory caching is skipped, a 10% thumbnail loads first, and the image is center-cropped
        // to a thumbSize square.
        Glide.with(context).load(new File(photo.getItems().isEmpty() ? photo.path() : photo.getItems().get(0).path())).skipMemoryCache(true).thumbnail(0.1f).centerCrop()
                .override(thumbSize, thumbSize).into(holder.thumbnailView);

        // The folder's first photo and its name are shown. The check icon and subtitle are hidden
        // for every cell.
        holder.checkView.setVisibility(View.GONE);
        holder.titleText.setText(photo.getName());
        holder.subtitleText.setVisibility(View.GONE);

        return convertView;
    }

}
