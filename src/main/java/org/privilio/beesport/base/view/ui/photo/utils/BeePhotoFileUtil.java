package org.privilio.beesport.base.view.ui.photo.utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.privilio.beesport.base.util.StoragePathUtil;

public class BeePhotoFileUtil {

    /**
     * 为拍照创建一个空文件, 位于外部缓存的 camera/ 目录 (FileProvider 已开放该目录).
     * The empty file is left behind if the capture is cancelled; callers delete it then.
     */
    public static File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File imageFile = new File(StoragePathUtil.getCameraDirPath() + "IMG_" + timeStamp + ".jpg");
        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }
}
