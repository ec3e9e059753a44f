package org.privilio.beesport.base.view.ui.qrcode.camera;

import android.hardware.Camera;

/**
 * Auto focus of the open camera. CameraManager stops and drops it when the torch is toggled or the
 * preview stops.
 */
final class AutoFocusManager {

    private final Camera camera;

    AutoFocusManager(Camera camera) {
        this.camera = camera;
    }

    void stop() {
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            // the camera is already released
        }
    }
}
