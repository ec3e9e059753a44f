/*
 * Opens the QR scanner only once the camera permission is settled. onCreate asks
 * requirePermissions for the camera. A result of 0 pushes BeeQrCodeCaptureActivity and finishes at
 * once. Otherwise the base class's onPermissionGranted or onPermissionRefused callback decides
 * what happens next.
 */
package org.privilio.beesport.base.view.ui.qrcode.activity;

import android.os.Bundle;

import java.util.List;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.util.ActivityTransitionHelper;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;

public final class BeeCameraPermissionActivity extends BaseActivity
{

    @Override
    protected boolean isNeedUserLogin()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        openScannerIfGranted();
    }

    @Override
    protected int layoutIdForContentView()
    {
        return R.layout.activity_bee_camera_permission;
    }

    private void openScannerIfGranted()
    {
        if (requirePermissions(Permissions.CAMERA) == 0)
        {
            ActivityTransitionHelper.startActivityPush(this, BeeQrCodeCaptureActivity.class, null, false);
            finish();
        }
    }

    @Override
    public void onPermissionGranted(List<String> requiredPermissions)
    {
        // The grant may arrive after onCreate, so this repeats the immediate hand-off. Finishing
        // takes this screen off the back stack, so back from the scanner does not return here.
        ActivityTransitionHelper.startActivityPush(this, BeeQrCodeCaptureActivity.class, null, false);
        finish();
    }

    @Override
    public void onPermissionRefused(List<String> deniedPermissions)
    {
        AutoDismissDialog dialog = new AutoDismissDialog(this, R.mipmap.bee_common_dialog_alert_icon, "请授权打开相机的权限!", true);
        // The refusal prompt shows after a 2-second delay, and only while the activity is not
        // finishing. This screen is not closed here.
        if (!isFinishing())
        {
            dialog.showDelayed(2000);
        }
    }
}
