/*
 * Lets the user crop a picture to a square and returns it to the caller. onCreate takes the
 * picture from the "data" extra, or decodes the file named in "crop_path" downsampled to the
 * screen size, then turns it by its EXIF rotation. Confirming starts an asynchronous crop, and
 * onCropImageComplete either returns the bitmap inline or writes it as a file in the external
 * cache directory. The cropping flag blocks a second crop while one runs and is cleared when a
 * crop yields no bitmap.
 */
package org.privilio.beesport.base.view.ui.photo.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.StoragePathUtil;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.util.image.ImageCompressor;
import org.privilio.beesport.base.view.ui.photo.utils.IoUtils;

public class BeePhotoCropImageActivity extends LifecycleDispatchActivity implements CropImageView.OnCropImageCompleteListener {

    private final Handler handler = new Handler();

    boolean cropping;
    private CropImageView cropImageView;
    private Bitmap bitmap;
    private ContentResolver contentResolver;
    private String outputFileName;
    private Uri outputUri;
    private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentResolver = getContentResolver();
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bee_crop_image);
        cropImageView = (CropImageView) findViewById(R.id.bee_crop_image_view);

        Bundle myExtras = getIntent().getExtras();
        if (myExtras != null) {

            // 输出文件路径
            outputFileName = System.currentTimeMillis() + ".jpg";
            // The output name is the current time in milliseconds with a .jpg suffix, whatever
            // outputFormat is chosen.
            outputUri = Uri.fromFile(new File(StoragePathUtil.getExternalCacheDirPath(), outputFileName));

            if (outputUri != null) {
                final String outputFormatString = myExtras.getString("outputFormat");
                if (outputFormatString != null) {
                    // Bitmap.CompressFormat.valueOf throws IllegalArgumentException for a name
                    // that is not one of its constants.
                    outputFormat = Bitmap.CompressFormat.valueOf(outputFormatString);
                }
            }
            bitmap = myExtras.getParcelable("data");
            String cropFilePath = "";
            if (bitmap == null) {
                cropFilePath = myExtras.getString("crop_path");
                if (StringUtil.isNotBlank(cropFilePath)) {
                    cropFilePath = new File(cropFilePath).getPath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A first decode with inJustDecodeBounds only reads the size into options, so
                    // the sample size can be chosen before any pixels are loaded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(cropFilePath, options);
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    options.inSampleSize = calculateInSampleSize(options, dm.widthPixels, dm.heightPixels);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(cropFilePath, options);
                }
            }

            if (bitmap == null) {
                // Without a picture from either extra, the activity closes without setting a
                // result.
                finish();
            } else {

                // cropFilePath stays empty when the bitmap came from the "data" extra.
                int degree = ImageCompressor.readExifRotation(cropFilePath);
                bitmap = ImageCompressor.rotateBitmap(degree, bitmap);

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                View cancelBtn = findViewById(R.id.cancel_button);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                View confirmBtn = findViewById(R.id.confirm_button);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cropImage();
                    }
                });

                cropImageView.setImageBitmap(bitmap);
                cropImageView.setOnCropImageCompleteListener(this);
                // A 1:1 ratio fixes the crop frame to a square.
                cropImageView.setAspectRatio(1, 1);
            }
        }
    }

    /**
     * Picks a decode sample factor so the image fits about the requested size. The longer side's
     * ratio, rounded, is taken first; it is then raised until the pixel count divided by its
     * square is no more than the requested pixel count. For example, 4000x3000 against 1080x1920
     * gives round(4000/1080)=4, and 12,000,000/16=750,000 is under 2,073,600, so 4 is returned. An
     * image within both limits gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            } else {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            }
            float totalPixels = width * height;
            float totalReqPixelsCap = reqWidth * reqHeight;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }

        }
        return inSampleSize;
    }

    private void cropImage() {
        // Ignores taps while a crop is running; the flag is cleared only when a crop produces no
        // bitmap.
        if (cropping) {
            return;
        }

        if (bitmap != null) {
            cropping = true;
            cropImageView.getCroppedImageAsync();
        }
    }

    /**
     * Writes at quality 75 in outputFormat, then returns RESULT_OK with only the file name in
     * "output_path" and the full file Uri as the Intent's action. A failed open or write returns
     * RESULT_CANCELED instead. With a null outputUri nothing happens and the activity stays open.
     */
    private void saveBitmap(final Bitmap croppedImage) {
        if (outputUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = contentResolver.openOutputStream(outputUri);
                if (outputStream != null) {
                    croppedImage.compress(outputFormat, 75, outputStream);
                }
            } catch (IOException ex) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            } finally {
                org.apache.commons.io.IOUtils.closeQuietly(outputStream);
            }

            Bundle output = new Bundle();
            output.putString("output_path", outputFileName);
            setResult(RESULT_OK, new Intent(outputUri.toString()).putExtras(output));
            // The cropped bitmap is recycled only after it has been written.
            croppedImage.recycle();
            finish();
        }
    }

    @Override
    public void onCropImageComplete(final CropImageView view, final CropImageView.CropResult result) {
        if (result.getBitmap() == null) {
            cropping = false;
            return;
        }
        Bundle myExtras = getIntent().getExtras();
        // The inline return is used when the picture came in the "data" extra or the caller set
        // "return-data". The result Intent then has the action "inline-data" and carries the
        // bitmap under "data".
        if (myExtras != null && (myExtras.getParcelable("data") != null || myExtras.getBoolean("return-data"))) {
            Bundle extras = new Bundle();
            extras.putParcelable("data", result.getBitmap());
            setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(extras));
            finish();
            return;
        }

        final Bitmap bitmap = result.getBitmap();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                saveBitmap(bitmap);
            }
        };

        // Saving is handed to IoUtils.runWithProgress together with a saving message and this
        // activity's handler.
        IoUtils.runWithProgress(this, null, getResources().getString(R.string.bee_crop_saving_image), runnable, handler);
    }
}
