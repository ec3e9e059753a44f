/*
 * Runs the scan as a loop between the main thread and a decode HandlerThread. The constructor sets
 * the reader's formats, starts the preview and asks for a frame for the decode handler. decode()
 * posts success or failure back to this handler on the main looper. A failure asks the camera for
 * the next frame, while a success clears running and ends the loop. quitSynchronously() stops the
 * preview, ends the decode thread and drops queued results, so no result reaches the activity
 * after it.
 */
package org.privilio.beesport.base.view.ui.qrcode.decode;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.view.ui.qrcode.activity.BeeQrCodeCaptureActivity;
import org.privilio.beesport.base.view.ui.qrcode.camera.CameraManager;

/**
 * Runs the scan: starts the preview, hands each preview frame to a decode thread and gives the
 * first result to the activity (handleDecode); a frame without a code asks for the next one.
 * decodeMode: 0x100 一维码, 0x200 二维码, 0x300 两者.
 */
public final class CaptureHandler extends Handler {

    /**
     * MSG_DECODE goes from the camera to decodeHandler; the other two go from decode() back to
     * this handler.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_SUCCEEDED = 2;
    private static final int MSG_FAILED = 3;

    /**
     * Bit flags tested in decodeMode; a mode with neither bit leaves the format list empty.
     */
    private static final int BARCODE_MODE = 0x100;
    private static final int QRCODE_MODE = 0x200;

    private final BeeQrCodeCaptureActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Used only on the decode thread, and reset after every frame so that nothing from one frame
     * carries into the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Read and written on the main thread; once false, every later message is dropped and no
     * further frame is requested.
     */
    private boolean running = true;

    public CaptureHandler(BeeQrCodeCaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        // Bound to the main looper, so handleMessage, and through it handleDecode, run on the UI
        // thread whichever thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;

        List<BarcodeFormat> formats = new ArrayList<>();
        if ((decodeMode & QRCODE_MODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if ((decodeMode & BARCODE_MODE) != 0) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.UPC_A);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        // Frames are rotated and decoded on the decode thread's looper, off the main thread.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == MSG_DECODE) {
                    decode((byte[]) message.obj);
                }
            }
        };

        // The preview has to be running before the first frame request; later requests come only
        // from the MSG_FAILED branch below.
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == MSG_SUCCEEDED) {
            // Cleared before the hand-over, so the scan stops after its first result.
            running = false;
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == MSG_FAILED) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /**
     * Runs on the decode thread. The frame is rotated to portrait, the orientation the scan box is
     * laid out in, and read inside the box when it fits in the frame.
     */
    private void decode(byte[] data) {
        Camera.Size size = cameraManager.getPreviewSize();
        Result result = null;
        // Without a known size, or with a buffer shorter than width*height bytes, nothing is
        // decoded and the failure message asks for another frame.
        if (size != null && data != null && data.length >= size.width * size.height) {
            int width = size.height;
            int height = size.width;
            // Only the first width*height bytes are copied. Source pixel (x, y) lands at row x,
            // column height-1-y of a frame size.height wide, a quarter turn clockwise. With a
            // 640x480 preview, pixel (0, 0) goes to index 479, the top-right of the 480-wide
            // portrait frame.
            byte[] rotated = new byte[size.width * size.height];
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    rotated[x * size.height + size.height - y - 1] = data[x + y * size.width];
                }
            }
            Rect rect = activity.getCropRect();
            // A crop box reaching past the rotated frame is replaced by the whole frame. With a
            // 480x640 portrait frame, a box with bottom 700 falls back to the full frame, as does
            // a null or empty box.
            if (rect == null || rect.left < 0 || rect.top < 0 || rect.right > width || rect.bottom > height || rect.isEmpty()) {
                rect = new Rect(0, 0, width, height);
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // 这一帧没有可识别的码
            } finally {
                reader.reset();
            }
        }
        Message message;
        if (result != null) {
            // handleDecode is given an empty Bundle with the result.
            message = Message.obtain(this, MSG_SUCCEEDED, result);
            message.setData(new Bundle());
        } else {
            message = Message.obtain(this, MSG_FAILED);
        }
        message.sendToTarget();
    }

    /**
     * running is cleared first, so results already queued are ignored. The decode thread then gets
     * up to 500 ms to finish a frame in progress, and any result it posted in that time is
     * removed.
     */
    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }
}
