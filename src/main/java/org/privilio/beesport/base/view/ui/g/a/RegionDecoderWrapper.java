/*
 * Implements RegionDecoder with all four operations declared native, keeping a BitmapRegionDecoder
 * and a final lock object. Unlike CachedRegionDecoder, it takes no listener and has only the
 * default constructor.
 */
package org.privilio.beesport.base.view.ui.g.a;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import com.ali.fixHelper;

public class RegionDecoderWrapper implements RegionDecoder {
    private BitmapRegionDecoder decoder;
    /**
     * Final, so the same monitor object is kept for the whole life of the instance.
     */
    private final Object lock = new Object();    

    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{3184, 3185, 3186, 3187});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native Point getImageSize(Context context, Uri uri) throws Exception;

    @Override
    public native Bitmap decodeRegion(Rect sRect, int sampleSize);

    @Override
    public native boolean isRecycled();

    @Override
    public native void recycle();
}
