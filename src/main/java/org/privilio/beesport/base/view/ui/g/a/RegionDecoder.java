/*
 * Contract for reading an image's size, decoding parts of it by rectangle and sample size, and
 * releasing it. getImageSize is the only call that takes a Uri, and isRecycled tells whether
 * recycle has taken effect.
 */
package org.privilio.beesport.base.view.ui.g.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface RegionDecoder {

    Point getImageSize(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isRecycled();

    void recycle();
    
}
