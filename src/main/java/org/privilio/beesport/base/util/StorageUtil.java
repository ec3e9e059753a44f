/*
 * Measures free bytes on the data partition with StatFs, using the long-returning calls from API
 * 18 on, and compares the result in whole megabytes against a threshold.
 */
package org.privilio.beesport.base.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

/**
 * 内存存储工具类
 */
public class StorageUtil {

    private static DecimalFormat integerFormat = new DecimalFormat("#0");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    /**
     * 获取当前剩余的存储空间
     *
     * @return byte数，单位为b
     */
    public static long getAvailableBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long aSize = statFs.getBlockSizeLong();
            return statFs.getAvailableBlocksLong() * aSize;
        } else {
            // The cast to long comes before the multiplication, so a large block count times block
            // size cannot overflow int.
            return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        }
    }

    /**
     * 判断是否存在足够空间，目前判断标准为有超过50mb的剩余空间
     *
     * @return 如果有则返回true，否则返回false
     */
    public static boolean hasEnoughSpace() {
        // Integer division floors to whole MiB: 52,428,799 bytes is 49 and fails, while 52,428,800
        // is exactly 50 and passes.
        return (getAvailableBytes() / 1024 / 1024) >= 50;
    }
}
