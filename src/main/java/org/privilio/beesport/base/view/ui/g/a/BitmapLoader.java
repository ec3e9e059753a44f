/*
 * Contract for turning a Uri into a Bitmap with the help of a Context, where any failure surfaces
 * as a thrown exception.
 */
package org.privilio.beesport.base.view.ui.g.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapLoader {

    Bitmap loadBitmap(Context context, Uri uri) throws Exception;
    
}
