package org.privilio.beesport.base.view.ui.qrcode.camera;

import android.hardware.Camera;

import org.privilio.beesport.base.manager.log.Logger;

public class OpenCameraInterface {

    private static String tag = OpenCameraInterface.class.getSimpleName();

    /**
     * Opens the camera with the given id, or the first back-facing camera (else camera 0) when the
     * id is -1. Returns null when there is no camera or it can't be opened.
     */
    public static Camera open(int cameraId) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        if (cameraId < 0) {
            cameraId = 0;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
        }
        if (cameraId >= numCameras) {
            return null;
        }
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            Logger.info(tag, "open camera " + cameraId + " failed: " + e);
            return null;
        }
    }
}
