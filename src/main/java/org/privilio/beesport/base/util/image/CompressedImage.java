/*
 * Carries an image's encoded bytes in a ByteArrayOutputStream plus its pixel width and height, as
 * ImageCompressor returns them; the no-argument constructor leaves the stream null and both sizes
 * zero.
 */
package org.privilio.beesport.base.util.image;

import java.io.ByteArrayOutputStream;

/**
 *
 * 压缩的图片包装实体,包括图片输出流以及宽和高
 */
public class CompressedImage {

    private ByteArrayOutputStream stream; // 字节流
    private int width; // 图片宽度
    private int height;// 图片高度
    public CompressedImage() {
    }
    public CompressedImage(ByteArrayOutputStream stream, int width, int height) {
        this.stream = stream;
        this.width = width;
        this.height = height;
    }
    public ByteArrayOutputStream getStream() {
        return stream;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
}
