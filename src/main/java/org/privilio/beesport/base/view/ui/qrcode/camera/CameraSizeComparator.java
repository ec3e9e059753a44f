/*
 * Orders camera sizes by height, then by width, both ascending; e.g. 960x720 comes before
 * 1280x720, which comes before 1920x1080.
 */
package org.privilio.beesport.base.view.ui.qrcode.camera;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator<Camera.Size> {

    final CameraConfiguration configuration;

    CameraSizeComparator(CameraConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        int lhsHeight = lhs.height;
        int lhsWidth = lhs.width;
        int rhsHeight = rhs.height;
        int rhsWidth = rhs.width;
        if (lhsHeight == rhsHeight) {
            // Subtracting positive pixel sizes cannot overflow, so the sign of the result gives
            // the order.
            return lhsWidth == rhsWidth ? 0 : lhsWidth - rhsWidth;
        }
        return lhsHeight - rhsHeight;
    }
}
