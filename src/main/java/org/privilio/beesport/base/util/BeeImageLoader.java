package org.privilio.beesport.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

/**
 * 同步加载网络图片为 Bitmap (Picasso)。 Blocks the calling thread, so it must not run on the
 * main thread.
 */
public class BeeImageLoader {

    private final Context context;
    private Bitmap.Config config;

    private BeeImageLoader(Context context) {
        this.context = context;
    }

    public static BeeImageLoader getInstance(Context context) {
        return new BeeImageLoader(context);
    }

    public static BeeImageLoader with(Context context) {
        return new BeeImageLoader(context);
    }

    /**
     * Decodes the following loads with this config instead of Picasso's default.
     */
    public BeeImageLoader config(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public Bitmap loadBitmap(String url) throws IOException {
        return load(url);
    }

    public Bitmap load(String url) throws IOException {
        RequestCreator creator = Picasso.with(context).load(url);
        if (config != null) {
            creator.config(config);
        }
        return creator.get();
    }
}
