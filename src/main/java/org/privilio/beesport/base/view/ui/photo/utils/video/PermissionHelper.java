/*
 * A shared single instance, created on the first getInstance call, that asks the system for the
 * storage, coarse location, fine location and camera permissions in one request.
 */
package org.privilio.beesport.base.view.ui.photo.utils.video;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    private static PermissionHelper instance;
    private PermissionHelper() {}
    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void requestPermissions(Activity activity) {
        String[] permissions = new String[4];
        permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissions[1] = Manifest.permission.ACCESS_COARSE_LOCATION;
        permissions[2] = Manifest.permission.ACCESS_FINE_LOCATION;
        permissions[3] = Manifest.permission.CAMERA;
        // The answer arrives in the activity's onRequestPermissionsResult with request code 0.
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }
    private void requestPermissions(final Activity activity, final String[] permissions) {
    }
}
