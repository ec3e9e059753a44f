/*
 * Stand-in for Android-Image-Cropper's CropImageView (not served by any registry): an ImageView
 * that shows the bitmap it is given. The crop area starts as the largest centred rectangle of the
 * set aspect ratio (setCropRect chooses another); getCroppedImageAsync cuts it out of the bitmap
 * and hands it to the listener on the main thread.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the library's CropImageView, a FrameLayout with a crop window the user drags, this is an
 * ImageView with no gestures, so only setCropRect moves the crop area.
 */
public class CropImageView extends ImageView {

    private Bitmap bitmap;

    private int aspectRatioX = 1;

    private int aspectRatioY = 1;

    private boolean fixAspectRatio;

    private Rect cropRect;

    private OnCropImageCompleteListener listener;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.bitmap = bitmap;
        cropRect = null;
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixAspectRatio = true;
        cropRect = null;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /** The crop area in bitmap pixels. */
    public Rect getCropRect() {
        if (cropRect == null && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (fixAspectRatio) {
                if ((long) width * aspectRatioY > (long) height * aspectRatioX) {
                    width = height * aspectRatioX / aspectRatioY;
                } else {
                    height = width * aspectRatioY / aspectRatioX;
                }
            }
            int left = (bitmap.getWidth() - width) / 2;
            int top = (bitmap.getHeight() - height) / 2;
            cropRect = new Rect(left, top, left + Math.max(1, width), top + Math.max(1, height));
        }
        return cropRect;
    }

    public void setCropRect(Rect rect) {
        cropRect = new Rect(rect);
    }

    public void getCroppedImageAsync() {
        if (bitmap == null) {
            return;
        }
        final Rect rect = getCropRect();
        final Bitmap source = bitmap;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The cut runs on the main thread, not in a background task as in the library.
                Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                if (listener != null) {
                    listener.onCropImageComplete(CropImageView.this, new CropResult(cropped, rect));
                }
            }
        });
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * Holds only the bitmap and the rectangle, while the library's result also carries a URI and
     * an error.
     */
    public static class CropResult {

        private final Bitmap bitmap;

        private final Rect cropRect;

        CropResult(Bitmap bitmap, Rect cropRect) {
            this.bitmap = bitmap;
            this.cropRect = cropRect;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Rect getCropRect() {
            return cropRect;
        }
    }
}
