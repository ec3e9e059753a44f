/*
 * Fetches a picture over HTTP into one fixed file and decodes it, treating a file that already
 * exists as fetched. The file at path works as the cache: loadBitmap downloads only when it is
 * absent, and deletes it after a failed copy or decode so that a later call tries the download
 * again. Progress goes to the listener through a network interceptor added to a client built from
 * the one OkHttpFactory returns.
 */
package org.privilio.beesport.base.view.ui.g.a;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.ali.fixHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.FileUtils;
import org.privilio.beesport.base.manager.network.OkHttpFactory;
import org.privilio.beesport.base.manager.network.progress.ProgressInterceptor;
import org.privilio.beesport.base.manager.network.progress.ProgressListener;

/**
 * BitmapLoader built from a path and a ProgressListener.
 */
public class CachedBitmapLoader implements BitmapLoader {
    private ProgressListener progressListener;
    private String path;

    static {
        // Binds the native method bodies; the Exists0 branch never runs.
        fixHelper.fixfunc(new int[]{2836, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public CachedBitmapLoader(String path, ProgressListener progressListener) {
        this.path = path;
        this.progressListener = progressListener;
    }

    /**
     * Downloads the picture to the path (reporting its progress) unless it is there already, and
     * decodes it.
     */
    @Override
    public Bitmap loadBitmap(Context context, Uri uri) throws Exception {
        File file = new File(path);
        if (!file.exists()) {
            // newBuilder leaves the factory's client as it is, so the progress interceptor is
            // attached only to this call's client.
            OkHttpClient client = OkHttpFactory.getClient(context).newBuilder().addNetworkInterceptor(new ProgressInterceptor(progressListener)).build();
            // execute blocks the calling thread until the response arrives, so loadBitmap has to
            // run off the main thread.
            Response response = client.newCall(new Request.Builder().url(uri.toString()).tag(uri.toString()).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                // The body is closed before the throw. For example, a 404 gives a message of the
                // code, the reason text and then the URI.
                throw new IOException(response.code() + " " + response.message() + ": " + uri);
            }
            try {
                FileUtils.copyInputStreamToFile(response.body().byteStream(), file);
            } catch (IOException e) {
                // A partly written file would pass the exists check on the next call and be
                // decoded as the picture, so it is removed before rethrowing.
                FileUtils.deleteQuietly(file);
                throw e;
            }
        }
        // decodeFile returns null instead of throwing when the file is not a picture. The file is
        // then deleted, so the next call downloads again instead of failing on the same file.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            FileUtils.deleteQuietly(file);
            throw new IOException("no picture: " + uri);
        }
        return bitmap;
    }
}
