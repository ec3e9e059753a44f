package org.privilio.beesport.base.view.ui.photo.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.Map;

import org.privilio.beesport.base.model.BeeCommonImageModel;
import org.privilio.beesport.base.view.ui.photo.model.MediaType;

public class BeePhotoModelUtil {

    /**
     * MediaUtils.loadMedia for callers that cannot throw (an AsyncTask body): a failed read gives
     * null, as the video branch of loadMedia does when there is no cursor.
     */
    public static Map<String, MediaType> loadMedia(int mediaType, Context context) {
        try {
            return MediaUtils.loadMedia(mediaType, context);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取图片宽高 (只解码边界, 不加载像素). Returns null when the file can't be decoded.
     */
    public static BeeCommonImageModel getImageModel(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new BeeCommonImageModel(path, options.outWidth, options.outHeight);
    }
}
