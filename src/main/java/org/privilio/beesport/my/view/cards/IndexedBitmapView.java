package org.privilio.beesport.my.view.cards;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.LinearLayout;

import com.ali.fixHelper;

/**
 * Bitmap thumbnail view,
 * create this with its index
 */
public class IndexedBitmapView extends LinearLayout {

    /**
     * Private, so it is accessed from this class's own methods.
     */
    private int srcIndex;

    static {
        // registers the native method bodies
        fixHelper.fixfunc(new int[]{7186, 7187, 7188});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public IndexedBitmapView(Context context, int index, Bitmap bitmap) {
        super(context);
        // Calling native a from the constructor works because the static block ran before this
        // first instance was created.
        a(context,index,bitmap);
    }

    private native void a(Context context, int index, Bitmap bitmap);

    public native int getSrcIndex();

    public native void setSrcIndex(int srcIndex);

}
