/*
 * Wraps a bitmap in an ImageView that fills the layout and remembers the index the view was
 * created with. Code holding the view can use that index to map it back to its source position,
 * and the index can be changed later through setSrcIndex.
 */
package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ali.fixHelper;

/**
 * Bitmap thumbnail view,
 * create this with its index
 */
public class IndexedBitmapView extends LinearLayout {

    /**
     * No range check is made; any int is stored as given.
     */
    private int srcIndex;

    static {
        fixHelper.fixfunc(new int[]{7186, 7187, 7188});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public IndexedBitmapView(Context context, int index, Bitmap bitmap) {
        super(context);
        init(context,index,bitmap);
    }

    /** Keeps the index and shows the whole bitmap in the view. */
    private void init(Context context, int index, Bitmap bitmap) {
        srcIndex = index;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // MATCH_PARENT in both directions lets the image fill this layout, and FIT_CENTER keeps
        // the whole bitmap visible at its own aspect ratio.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getSrcIndex() {
        return srcIndex;
    }

    public void setSrcIndex(int srcIndex) {
        this.srcIndex = srcIndex;
    }

}
