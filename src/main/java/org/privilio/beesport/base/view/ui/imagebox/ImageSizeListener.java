package org.privilio.beesport.base.view.ui.imagebox;

import a.does.not.Exists0;

import android.os.Build;
import android.widget.ImageView;

import com.ali.fixHelper;

/**
 * SizeListener tied to one GridCell and one ImageView; its fields are final, so each listener
 * serves the same cell and view for its lifetime.
 */
class ImageSizeListener implements BeeNineGridLayout.SizeListener {

    final BeeNineGridLayout layout;
    final BeeNineGridLayout.GridCell cell;
    final ImageView view;

    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{2928, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ImageSizeListener(BeeNineGridLayout layout, BeeNineGridLayout.GridCell cell, ImageView view) {
        this.layout = layout;
        this.cell = cell;
        this.view = view;
    }

    // The cell takes the picture's shape: its longer side two cells long, neither side under one cell.
    @Override
    public void onSizeReady(int width, int height) {
        int[] location = layout.mLocation.get(layout.indexOfChild(view));
        if (location == null || width <= 0 || height <= 0) {
            return;
        }
        float scale = 2f * layout.mSingleWidth / Math.max(width, height);
        location[2] = Math.max(layout.mSingleWidth, Math.round(width * scale));
        location[3] = Math.max(layout.mSingleWidth, Math.round(height * scale));
        layout.requestLayout();
    }
}
