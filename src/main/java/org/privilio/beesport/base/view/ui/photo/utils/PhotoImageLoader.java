package org.privilio.beesport.base.view.ui.photo.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picked photo (a local path, or a URL) into a tile, centre-cropped at the tile size.
 */
public class PhotoImageLoader {

    private static final PhotoImageLoader instance = new PhotoImageLoader();

    public static PhotoImageLoader getInstance() {
        return instance;
    }

    public void load(String path, ImageView imageView, int width, int height) {
        Glide.with(imageView.getContext()).load(path).centerCrop().override(width, height).into(imageView);
    }
}
