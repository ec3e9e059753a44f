package org.privilio.beesport.base.view.ui.photo.utils.video;

import org.privilio.beesport.base.util.StoragePathUtil;

public class VideoPathUtils {

    /**
     * 压缩视频的输出文件: a new name in the external cache each time (no spaces, since the ffmpeg
     * command is split on them). The caller may delete it once published ("deleteCache").
     */
    public static String getOutputPath() {
        return StoragePathUtil.getExternalCacheDirPath() + "compress_" + System.currentTimeMillis() + ".mp4";
    }
}
