/*
 * Implements RegionDecoder by declaring all four of its operations as native methods. Alongside
 * them it keeps a lock object, a BitmapRegionDecoder field and the ProgressListener passed to the
 * constructor.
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

import org.privilio.beesport.base.manager.network.progress.ProgressListener;

public class CachedRegionDecoder implements RegionDecoder {
    private final Object lock = new Object();
    private ProgressListener cache;
    private BitmapRegionDecoder decoder;

    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{2889, 2890, 2891, 2892});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * The listener is stored as passed in, and null is not rejected here.
     */
    public CachedRegionDecoder(ProgressListener cache) {
        this.cache = cache;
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
