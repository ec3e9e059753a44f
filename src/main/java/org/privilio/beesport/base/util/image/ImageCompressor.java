/*
 * Turns an image file into a CompressedImage. setFile stores the file on the shared instance, and
 * compress, which throws if no file was set, reads the file's bounds and EXIF rotation, then sorts
 * the image by its short-to-long side ratio into one of three size rules. Small images come back
 * as their raw bytes; the rest are decoded downsampled, rotated upright and re-encoded as JPEG at
 * falling quality until they fit a target size in KB. The file stays on the single instance
 * between setFile and compress, so those two calls share state.
 */
package org.privilio.beesport.base.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 图片压缩器
 */
public class ImageCompressor {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private volatile static ImageCompressor instance;
    /**
     * Set by setFile and read by compress; it stays set afterwards, so a later compress reuses the
     * same file.
     */
    private File file;

    private ImageCompressor() {
    }
    /**
     * 获取该单例对象
     */
    public static ImageCompressor getInstance() {
        if (instance == null) {
            instance = new ImageCompressor();
        }
        return instance;
    }

    /**
     * 执行压缩
     *
     */
    public CompressedImage compress() {
        // Throws NullPointerException before any decoding if setFile was never given a file.
        Preconditions.checkNotNull(file,"the image file cannot be null, please call .load() before this method!");
        return compressToSize(file);
    }


    /**
     * Returns this so setFile(file).compress() can be chained.
     */
    public ImageCompressor setFile(File file) {
        this.file = file;
        return this;
    }

    /**
     * 图像压缩算法：
     * 1. 宽高先补成偶数，再求短边与长边的比值
     * 2. 按比值区间和长边长度确定目标宽高以及目标数据大小(KB)，并设定数据大小的下限
     * 3. 尺寸和数据都较小的图片直接返回原始数据
     * 4. 其余图片按目标宽高采样解码，再降低JPEG质量直到不超过目标数据大小
     */
    private CompressedImage compressToSize(File file) {
        String srcPath = file.getAbsolutePath();
        //获取图片角度，用于压缩时的角度矫正
        int angle = readExifRotation(srcPath);
        int longSide , shortSide; //长边和短边
        // These are the file's stored bounds, before any EXIF rotation is applied.
        int width = getImageSize(srcPath)[0];
        int height = getImageSize(srcPath)[1];
        // 宽高需要变成偶数
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        shortSide = (width > height) ? height : width;
        longSide = (width > height) ? width : height;
        // E.g. 3000x4000 gives 0.75 (case one), 1080x1920 gives 0.5625 (case two), and 1000x3000
        // gives about 0.333 (case three).
        final double scale = shortSide/(double)longSide; // 短边和长边的比值，小于等于1
        final int Kto = 1024; //字节转为KB
        double compressedSize; // 压缩后的目标数据大小(KB)
        if (scale <= 1.0 && scale > 0.5625) { // 情况一
            if (longSide < 1664) {
                // Uses whole KB, so 153,599 bytes counts as 149 KB and is returned unchanged.
                if (file.length() / Kto < 150) return readRawImage(file); // 数据小于150KB时直接返回原图
                // Width and height keep their padded values here, so decoding aims at full size
                // and only quality drops; e.g. 1200x1600 targets 1,920,000/2,768,896*150, about
                // 104 KB, raised to at least 60.
                compressedSize = (longSide * shortSide / Math.pow(1664, 2)) * 150;
                compressedSize = compressedSize < 60 ? 60 : compressedSize;

            } else if (longSide >= 1664 && longSide < 4990) {
                // Targets are set as short side by long side, halved, and decodeSampledBitmap
                // turns them back to the photo's orientation; e.g. 3000x4000 targets 1500x2000 and
                // 3,000,000/6,225,025*300, about 145 KB.
                width = shortSide / 2;
                height = longSide / 2;
                compressedSize = (width * height) / Math.pow(2495, 2) * 300;
                compressedSize = compressedSize < 60 ? 60 : compressedSize; // >= 60 KB 的数据大小

            } else if (longSide >= 4990 && longSide < 10240) {
                width = shortSide / 4;
                height = longSide / 4;
                compressedSize = (width * height) / Math.pow(2560, 2) * 300;
                compressedSize = compressedSize < 100 ? 100 : compressedSize; // >= 100 KB 的数据大小
            } else {
                // The divisor is the whole number of 1280s in the long side, e.g. 12000 gives 9
                // and a 1333 px long side, so the long side ends between 1280 and 1440.
                int m = longSide / 1280 == 0 ? 1 : longSide / 1280;
                width = shortSide / m;
                height = longSide / m;
                compressedSize = (width * height) / Math.pow(2560, 2) * 300;
                compressedSize = compressedSize < 100 ? 100 : compressedSize; // >=100 KB 的数据大小
            }
        } else if (scale <= 0.5625 && scale > 0.5) { // 情况二
            // Both conditions must hold, so a 1000 px long image of 250 KB is still recompressed.
            if (longSide < 1280 && file.length() / 1024 < 200) { // 故直接返回原图即可
                return readRawImage(file);
            }
            // E.g. 1080x1920: m is 1, the targets stay 1080x1920, and the size is
            // 2,073,600/3,686,400*400 = 225 KB.
            int m = longSide / 1280 == 0 ? 1 : longSide / 1280;
            width = shortSide / m;
            height = longSide / m;
            compressedSize = (width * height) / (1440.0 * 2560.0) * 400;
            compressedSize = compressedSize < 100 ? 100 : compressedSize; // >=100 KB 的数据大小
        } else { // 情况三：比值小于等于0.5
            // The divisor is ceil(longSide / (1280/scale)); e.g. for 1000x3000, 1280/0.333 is 3840
            // and ceil(0.78) is 1, so there is no resize and the target is
            // 3,000,000/4,915,200*500, about 305 KB.
            int longSide4Thumbanil = (int) Math.ceil(longSide/(1280 / scale)); // 长边的缩小倍数
            width = shortSide / longSide4Thumbanil;
            height = longSide / longSide4Thumbanil;
            compressedSize = (width * height) / ((1280 / scale) * 1280) * 500;
            compressedSize = compressedSize < 100 ? 100 : compressedSize; // >=100 KB 的数据大小
        }

        // The double target is cut to whole KB here, e.g. 144.6 becomes 144.
        return compressBitmap(srcPath, width, height, angle, (long) compressedSize); // 尺寸压缩后再进行质量压缩
    }

    /**
     * 获取图片的宽和高
     *
     * @return int[0]为宽，int[1]为高
     * 只解析图片边界，不把图片加载到内存中
     */
    public int[] getImageSize(String imagePath) {
        int[] res = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 只返回图片的尺寸：options.outWidth为宽，options.outHeight为高
        options.inSampleSize = 1; // 缩放比例
        BitmapFactory.decodeFile(imagePath, options);
        res[0] = options.outWidth;
        res[1] = options.outHeight;
        return res;
    }

    /**
     * 根据所给的宽和高进行采样解码
     */
    private Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 获取图片的宽和高，并不把图片加载到内存中
        BitmapFactory.decodeFile(pathName, options);

        // These are the full file dimensions from the bounds-only decode; they stay in options and
        // are reused by the second ratio below.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // E.g. a 4000x3000 landscape with targets 1500x2000 gets reqWidth 2000 and reqHeight 1500.
        if ((width > height) != (reqWidth > reqHeight)) { // 目标宽高与原图方向一致
            int tmp = reqWidth;
            reqWidth = reqHeight;
            reqHeight = tmp;
        }

        // E.g. 8000x6000 against 2000x1500 has halves 4000x3000, so the loop doubles once to 2 and
        // stops when 1500 is no longer above 1500.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // half height and half width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize; //压缩
        options.inJustDecodeBounds = false;// 解析图片到内存当中
        // 二次计算合适压缩比例
        int heightRatio = (int) Math.ceil(options.outHeight / (float) reqHeight);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) reqWidth);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 读取图片旋转的角度
     *
     */
    public static int readExifRotation(String path) {
        // Gives only 0, 90, 180 or 270; any other tag value, a missing tag or an IOException
        // yields 0.
        try {
            ExifInterface orientation = new ExifInterface(path);
            switch (orientation.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 先按所给宽高采样解码并矫正角度，再循环降低JPEG质量，直到数据不大于目标大小或质量降到50。
     *
     */
    private CompressedImage compressBitmap(String srcPath, int width, int height, int angle, long size) {
        // Rotation follows sampling, so the rotated copy is made from the smaller bitmap.
        Bitmap mBitmap = rotateBitmap(angle, decodeSampledBitmap(srcPath, width, height));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality runs 100, 94, 88 and on down to 52, then 46; the check comes before each drop,
        // so it stops at 46 after at most nine re-encodes beyond the first.
        int quality = 100;
        mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Compares whole KB: against a 144 KB target, 148,480 bytes (145 KB) loops again, but
        // 148,479 bytes (144 KB) stops.
        while (baos.toByteArray().length / 1024 > size) {
            if (quality <= 50) {
                // 质量不再低于50
                break;
            }
            // 重置baos，即清空baos
            baos.reset();
            quality -= 6; // 进行质量压缩
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Width and height come from the rotated, sampled bitmap and are read before recycle frees
        // it.
        CompressedImage compressedImage = new CompressedImage(baos, mBitmap.getWidth(), mBitmap.getHeight()); // 使用压缩后图片的宽、高
        mBitmap.recycle(); // 用bitmap对象压缩时需要记得回收
        return compressedImage;
    }

    /**
     *
     * 按给定角度旋转图片
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // The matrix turns about the origin and createBitmap sizes the result to the rotated
        // bounds, so a 90 or 270 turn swaps width and height.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 不压缩，直接读取原图的字节流和宽高
    */
    private CompressedImage readRawImage(File file) {
        // Copies in 1024-byte chunks; on an open or read error the stream keeps whatever was read,
        // possibly nothing, and is still returned.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int length;
        try (FileInputStream fs = new FileInputStream(file)) {
            while ((length = fs.read(buf)) != -1) {
                stream.write(buf, 0, length);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // These are the stored bounds with no EXIF rotation applied, unlike the sizes
        // compressBitmap reports.
        int[] outWH = getImageSize(file.getAbsolutePath());
        return new CompressedImage(stream, outWH[0], outWH[1]);
    }

}
