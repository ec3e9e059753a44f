/*
 * Encodes contentText as a 400x400 QR matrix with UTF-8 and a one-module margin, paints each cell
 * black or white into an RGB_565 bitmap and shows it fitted to the view. setContentText() only
 * stores the text, so the image changes only when generate() runs.
 */
package org.privilio.beesport.base.view.ui.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import org.privilio.beesport.base.manager.log.Logger;

/**
 * 二维码视图 (React Native 的 RNBeeQRView): shows contentText as a QR code once generate() runs.
 */
public class BeeQRCodeView extends ImageView {

    /**
     * Pixel size of the generated bitmap; FIT_CENTER scales it to whatever size the view has.
     */
    private static final int QR_SIZE = 400;

    private String contentText;

    public BeeQRCodeView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void generate() {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // On a WriterException the error is logged and the previous image stays shown.
            BitMatrix matrix = new QRCodeWriter().encode(contentText, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Row-major index: cell (3, 2) is written at 2*400+3 = 803.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565));
        } catch (WriterException e) {
            Logger.warnWithThrowable("BeeQRCodeView", "generate failed", e);
        }
    }
}
