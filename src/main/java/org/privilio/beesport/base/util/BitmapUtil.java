package org.privilio.beesport.base.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.privilio.beesport.AppConfig;

/**
 * Bitmap 编码、解码和保存
 */
public class BitmapUtil {

    /**
     * JPEG bytes of the bitmap, lowering the quality in steps of 10 until they fit maxBytes or
     * the quality reaches 10.
     */
    public static byte[] compressToBytes(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() > maxBytes && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * The bitmap passed through its JPEG bytes (at most about 100 KB, as a share thumbnail needs)
     * and decoded again, as BeeShareActivity does for the same thumbnail.
     */
    public static Bitmap toByteArray(Bitmap bitmap) {
        byte[] bytes = compressToBytes(bitmap, 100 * 1024);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Null when the uri cannot be opened or is not an image.
     */
    public static Bitmap decodeBitmapFromUri(Uri uri) {
        InputStream input = null;
        try {
            input = AppConfig.getApplication().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(input);
        }
    }

    /**
     * Saves the bitmap into the public pictures folder, tells the media scanner, and returns the
     * file path (null when writing failed).
     */
    public static String saveAsJpeg(Activity activity, Bitmap bitmap) {
        File file = new File(StoragePathUtil.getPicturesDirPath() + System.currentTimeMillis() + ".jpg");
        if (!save(bitmap, Bitmap.CompressFormat.JPEG, file)) {
            return null;
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    /**
     * Saves the bitmap into the app's image cache, for sharing, and returns the file path (null
     * when writing failed).
     */
    public static String saveAsPng(Bitmap bitmap) {
        File file = new File(StoragePathUtil.getImagesDirPath() + System.currentTimeMillis() + ".png");
        return save(bitmap, Bitmap.CompressFormat.PNG, file) ? file.getAbsolutePath() : null;
    }

    private static boolean save(Bitmap bitmap, Bitmap.CompressFormat format, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            org.apache.commons.io.IOUtils.closeQuietly(out);
        }
    }
}
