/*
 * Wraps one Camera object. openDriver opens it if needed, attaches the preview surface, configures
 * it through CameraConfiguration on first use and turns the torch off. Callers then call
 * startPreview, ask for frames with requestPreviewFrame, which hands them through
 * CameraPreviewHandler to a Handler, and finally call stopPreview and closeDriver. The previewing
 * flag keeps starting, stopping and frame requests in step with the camera's real state.
 */
package org.privilio.beesport.base.view.ui.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

import org.privilio.beesport.base.manager.log.Logger;

public class CameraManager {
    private static String tag = CameraManager.class.getSimpleName();
    private final Context context;
    private final CameraConfiguration configManager;
    private Camera camera;
    private AutoFocusManager autoFocusManager;
    /**
     * Set on the first openDriver and not cleared anywhere in this class, so a camera reopened
     * after closeDriver is not configured again.
     */
    private boolean initialized;
    private boolean previewing;
    private final CameraPreviewHandler previewCallback;
    private int cameraId = -1;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfiguration(context);
        this.previewCallback = new CameraPreviewHandler(this.configManager);
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = this.camera;
        if (theCamera == null) {
            theCamera = org.privilio.beesport.base.view.ui.qrcode.camera.OpenCameraInterface.open(this.cameraId);
            if (theCamera == null) {
                // No camera could be opened, so callers see an IOException with no message.
                throw new IOException();
            }

            this.camera = theCamera;
        }

        // The surface is attached on every call, so a new holder can be set on a camera that is
        // already open.
        theCamera.setPreviewDisplay(holder);
        if (!this.initialized) {
            this.initialized = true;
            this.configManager.initFromCameraParameters(theCamera);
        }

        try {
            // The torch starts off; a camera that rejects flash parameters is logged rather than
            // failing the open.
            this.configManager.setTorch(theCamera, false);
        } catch (RuntimeException e) {
            Logger.info(tag, "Camera rejected torch parameters! Slipping on them" + e);
        }
    }

    public boolean isOpen() {
        return this.camera != null;
    }

    public void setTorch(boolean newSetting) {
        Camera theCamera = this.camera;
        if (theCamera != null) {
            this.configManager.setTorch(theCamera, newSetting);
            if (this.autoFocusManager != null) {
                // A torch change also stops and drops any autofocus manager.
                this.autoFocusManager.stop();
                this.autoFocusManager = null;
            }
        }

    }

    public boolean isTorchOn() {
        try {
            Camera theCamera = this.camera;
            return theCamera != null && this.configManager.isTorchOn(theCamera);
        } catch (Exception e) {
            Logger.info(tag, "camera isTorchOn err " + e);
            return false;
        }
    }

    public void startPreview() {
        Camera theCamera = this.camera;
        // Ignored when no camera is open or the preview is already running.
        if (theCamera != null && !this.previewing) {
            theCamera.startPreview();
            this.previewing = true;
        }
    }

    public void stopPreview() {
        try {
            if (this.autoFocusManager != null) {
                this.autoFocusManager.stop();
                this.autoFocusManager = null;
            }

            if (this.camera != null && this.previewing) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    this.camera.setPreviewCallbackWithBuffer((Camera.PreviewCallback) null);
                } else {
                    this.camera.setPreviewCallback((Camera.PreviewCallback) null);
                }

                this.camera.stopPreview();
                // With both the callback and the handler removed, a frame that still arrives is
                // logged and dropped rather than sent.
                this.previewCallback.setHandler((Handler) null, 0);
                this.previewing = false;
            }
        } catch (Exception e) {
            // Errors while stopping are logged and swallowed, so closeDriver still goes on to
            // release the camera.
            Logger.info(tag, "camera stopPreview err " + e);
        }

    }

    public void closeDriver() {
        try {
            if (this.camera != null) {
                this.stopPreview();
                // The preview is stopped before release; afterwards camera is null, so isOpen is
                // false and the next openDriver opens a new camera.
                this.camera.release();
                this.camera = null;
                this.autoFocusManager = null;
            }

        } catch (Exception e) {
            Logger.info(tag, "camera closeDriver err " + e);
        }
    }

    public void requestPreviewFrame(Handler handler, int message) {
        Camera theCamera = this.camera;
        // Frame requests made before startPreview or after stopPreview are dropped without notice.
        if (theCamera != null && this.previewing) {
            this.previewCallback.setHandler(handler, message);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // A one-shot callback delivers a single frame, so each frame needs a new request;
                // the older path keeps delivering frames until the callback is cleared.
                theCamera.setOneShotPreviewCallback(this.previewCallback);
            } else {
                theCamera.setPreviewCallback(this.previewCallback);
            }
        }

    }

    public Point getCameraResolution() {
        // Returns the display size stored at init, not the camera's preview size; null before the
        // first openDriver.
        return this.configManager.getScreenResolution();
    }

    public Camera.Size getPreviewSize() {
        // null when no camera is open.
        return this.camera == null ? null : this.camera.getParameters().getPreviewSize();
    }
}
