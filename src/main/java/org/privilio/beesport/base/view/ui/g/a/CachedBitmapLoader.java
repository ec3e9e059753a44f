package org.privilio.beesport.base.view.ui.g.a;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.network.progress.ProgressListener;

/**
 * BitmapLoader built from a path and a ProgressListener kept in the field named cache.
 */
public class CachedBitmapLoader implements BitmapLoader {
    private ProgressListener cache;
    private String path;

    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{2836, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Neither argument is null-checked here; both are stored as given.
     */
    public CachedBitmapLoader(String path, ProgressListener cache) {
        this.path = path;
        this.cache = cache;
    }

    @Override
    public native Bitmap loadBitmap(Context context, Uri uri) throws Exception;
}
