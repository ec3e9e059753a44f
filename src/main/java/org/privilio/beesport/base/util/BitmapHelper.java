/*
 * Decodes image files into memory-friendly bitmaps and turns drawables or ImageViews into bitmaps.
 * decodeSampledBitmap reads only the bounds first, picks a sample size, decodes either the whole
 * image or just a screen-shaped top region, then applies the EXIF rotation; loadBitmapAsync runs
 * that decode on an I/O thread and hands the result to the main thread. A singleton instance also
 * holds one list of bitmaps that one screen stores with cacheBitmaps and another reads until
 * clearCache drops it.
 */
package org.privilio.beesport.base.util;

import a.does.not.Exists0;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.ali.fixHelper;

import java.io.IOException;
import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.image.ImageCompressor;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BitmapHelper {
    /**
     * Created lazily on the first getInstance call; the static methods never touch it.
     */
    private static BitmapHelper instance;
    /**
     * Holds the caller's list reference as given; null until cacheBitmaps is called and again
     * after clearCache.
     */
    private List<Bitmap> cachedBitmaps;

    static {
        fixHelper.fixfunc(new int[]{6217, 6218, 6219});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private BitmapHelper() {
    }

    public static BitmapHelper getInstance() {
        if (instance == null) {
            instance = new BitmapHelper();
        }
        return instance;
    }

    public List<Bitmap> getCachedBitmaps() {
        return cachedBitmaps;
    }

    /**
     * Keeps the bitmaps for the next screen (the image viewer shows them while the pictures load).
     */
    public void cacheBitmaps(List<Bitmap> bitmaps) {
        cachedBitmaps = bitmaps;
    }

    public static Bitmap decodeSampledBitmap(String file, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;

        Bitmap bitmap = null;

        BitmapFactory.decodeFile(file, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be switched back off, otherwise the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        // An image whose width/height ratio is below the screen ratio is relatively taller than
        // the screen, so only its top part is decoded.
        if (options.outWidth * 1.0f / options.outHeight < ScreenUtil.getScreenRatio()) {
            bitmap = decodeTopRegion(file, options);
        } else {
            bitmap = BitmapFactory.decodeFile(file, options);
        }
        // The rotation read from the file's EXIF data is applied to whichever bitmap was decoded.
        bitmap = ImageCompressor.rotateBitmap(ImageCompressor.readExifRotation(file), bitmap);
        return bitmap;
    }

    public static Bitmap decodeTopRegion(String path, BitmapFactory.Options options) {
        BitmapRegionDecoder decoder = null;
        Bitmap bitmap = null;
        try {
            // The region spans the full width with a height of width divided by the screen ratio,
            // giving the screen's proportions; options.outWidth still holds the full-size width
            // from the bounds pass.
            Rect rect = new Rect(0, 0, options.outWidth, (int) (options.outWidth / ScreenUtil.getScreenRatio()));
            decoder = BitmapRegionDecoder.newInstance(path, false);
            // The sample size in options also applies here, so the region is downscaled the same
            // way as a full decode.
            bitmap = decoder.decodeRegion(rect, options);
        } catch (IOException e) {
            // On an IOException the method returns null; the finally block still frees the
            // decoder.
            e.printStackTrace();
        } finally {
            if (decoder != null) {
                decoder.recycle();
            }
        }
        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within both limits keep a sample size of 1 and decode at full size.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // E.g. a 4000x3000 image with 1000x1000 requested gives ratios 3 and 4, and the
            // smaller, 3, is used.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static void loadBitmapAsync(final String file, Action1<Bitmap> action, int reqWidth, int reqHeight) {
        // just emits the path once; the map runs on the io scheduler and action receives the
        // bitmap on the main thread.
        Observable.just(file)
                .observeOn(Schedulers.io())
                .map(new Func1() {
                    static {
                        fixHelper.fixfunc(new int[]{7353, 7354});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }

                    @Override
                    public Object call(Object file) {
                        return decode((String) file);
                    }

                    public Bitmap decode(String file) {
                        // Uses reqWidth and reqHeight from the enclosing call, so each
                        // subscription decodes at that call's size.
                        return decodeSampledBitmap(file, reqWidth, reqHeight);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
    }

    /**
     * Only drops the reference; the bitmaps themselves are not recycled here.
     */
    public void clearCache() {
        cachedBitmaps = null;
    }


    /**
     * Convert drawable to bitmap.
     *
     * @param width  the output width of the bitmap.
     * @param height the output height of the bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // ARGB_8888 keeps transparency for non-opaque drawables, opaque ones use the smaller
        // RGB_565; width and height must be positive or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // The original bounds are saved and restored after drawing so the drawable still renders
        // correctly wherever else it is shown.
        Rect bounds = drawable.copyBounds();

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        return bitmap;
    }

    public static Bitmap viewToBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                // Returns the drawable's own bitmap rather than a copy made here.
                return ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Uses the view's current size, so the view must already be laid out to have
                // non-zero dimensions.
                return drawableToBitmap(drawable, imageView.getWidth(), imageView.getHeight());
            }
        } else {
            // A view with no drawable yields the default avatar rendered at the view's size.
            Drawable defaultDrawable = android.support.v4.content.ContextCompat.getDrawable(imageView.getContext(), R.mipmap.bee_icon_avatar_default);
            return drawableToBitmap(defaultDrawable, imageView.getWidth(), imageView.getHeight());
        }
    }
}
