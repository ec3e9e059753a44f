/*
 * BitmapLoader whose loadBitmap is a native method. Unlike CachedBitmapLoader, it keeps no fields,
 * so it has no path and no progress listener.
 */
package org.privilio.beesport.base.view.ui.g.a;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.ali.fixHelper;

public class DefaultBitmapLoader implements BitmapLoader {
    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{3143, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native Bitmap loadBitmap(Context context, Uri uri) throws Exception;
}
