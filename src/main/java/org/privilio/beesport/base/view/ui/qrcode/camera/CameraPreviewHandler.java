/*
 * Receives preview frames from the camera and forwards each one to the Handler set by setHandler.
 * The Message's what is the stored message code, arg1 and arg2 are the preview width and height,
 * and obj holds the raw frame bytes.
 */
package org.privilio.beesport.base.view.ui.qrcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import org.privilio.beesport.base.manager.log.Logger;

public class CameraPreviewHandler implements Camera.PreviewCallback {

    private static String tag = CameraPreviewHandler.class.getSimpleName();
    private final CameraConfiguration configManager;
    private Handler handler;
    private int message;

    public CameraPreviewHandler(CameraConfiguration configManager) {
        this.configManager = configManager;
    }

    /**
     * CameraManager sets this before each frame request and clears it with null when the preview
     * stops.
     */
    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = this.configManager.getScreenResolution();
        Handler theHandler = this.handler;
        // A frame is dropped with a log entry when there is no Handler, or when
        // CameraConfiguration has not yet recorded the display size.
        if (cameraResolution != null && theHandler != null) {
            Message message;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Above SDK 14 the camera preview size is sent as the frame size.
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                // The frame array goes to the Handler as the same reference the camera passed in.
                message = Message.obtain(theHandler, this.message, previewSize.width, previewSize.height, data);
            } else {
                Camera.Size size = camera.getParameters().getPreviewSize();
                message = Message.obtain(theHandler, this.message, size.width, size.height, data);
            }

            message.sendToTarget();
        } else {
            Logger.info(tag, "Got preview callback, but no handler or resolution available");
        }
    }
}
