package org.privilio.beesport.base.view.ui.imagebox;

import a.does.not.Exists0;

import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import com.ali.fixHelper;

import rx.functions.Action1;

/**
 * Action1<Bitmap> holding a layout, an ImageView and a SizeListener, all final and fixed at
 * construction; none of them is null-checked.
 */
class BitmapLoadAction implements Action1<Bitmap> {

    final BeeNineGridLayout layout;
    final ImageView view;
    final BeeNineGridLayout.SizeListener listener;

    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{2998, 2999});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BitmapLoadAction(BeeNineGridLayout layout, ImageView view, BeeNineGridLayout.SizeListener listener) {
        this.layout = layout;
        this.view = view;
        this.listener = listener;
    }

    // The loaded picture shows, and its size goes to the listener.
    @Override
    public void call(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
        listener.onSizeReady(bitmap.getWidth(), bitmap.getHeight());
    }
}
