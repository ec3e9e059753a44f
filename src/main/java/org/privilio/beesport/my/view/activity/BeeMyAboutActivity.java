/*
 * Shows the about page: a version line built from two fixed version strings and the React bundle
 * version, the channel id, and a badge when the update checker reports a newer version code. A
 * long press on the QR image saves it as a JPEG, either at once when storage permission is already
 * held or later from onPermissionGranted, and a refusal shows a dialog that closes itself.
 * checkNewVersion runs the same check again and then reports that no update exists, hands an
 * already present package to the update service, or opens an update dialog.
 */
package org.privilio.beesport.my.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import org.privilio.beesport.R;
import org.privilio.beesport.base.AppConfig;
import org.privilio.beesport.base.manager.UpdateChecker;
import org.privilio.beesport.base.model.BeeLatestVersionModel;
import org.privilio.beesport.base.model.api.resp.BeeApiSystemResultModel;
import org.privilio.beesport.base.service.BeeUpdateService;
import org.privilio.beesport.base.util.BitmapUtil;
import org.privilio.beesport.base.util.Permissions;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.AutoDismissDialog;
import org.privilio.beesport.base.view.ui.dialog.RichTipDialog;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactAppStateService;

public class BeeMyAboutActivity extends BaseToolbarActivity implements View.OnLongClickListener {

    private ImageView wechatImageView;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "关于";
        ((TextView) findViewById(R.id.bee_about_app_current_version_textview)).setText(
                String.format("示例应用 %s:%s:%s", "4.0.1.701.701", "0.3.1", ReactAppStateService.getBundleVersion()));
        ((TextView) findViewById(R.id.bee_about_app_channel_textview)).setText(String.format("@%s", AppConfig.getChannelId()));
        wechatImageView = (ImageView) findViewById(R.id.wechat_img);
        // The activity itself handles the long press, which starts the permission check and save.
        wechatImageView.setOnLongClickListener(this);
        // new version manage
        final BeeLatestVersionModel updateInfo = UpdateChecker.getInstance().getLatestVersion(org.privilio.beesport.AppConfig.getVersionCode());
        // The badge is only ever made visible here, so without an update it keeps the visibility
        // set in the layout.
        if (updateInfo.isNeedUpdate()) {
            findViewById(R.id.bee_about_new_version_alert_imageview).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isNeedUserLogin() {
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        // Saves at once only when requirePermissions returns 0; any other result leaves saving to
        // onPermissionGranted.
        if (requirePermissions(Permissions.STORAGE) == 0) {
            saveQrCode();
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private void saveQrCode(){
        // The image's drawable must be a BitmapDrawable for this cast, and the toast shows
        // whatever location saveAsJpeg returns.
        Toast.makeText(this,
                String.format("图片已保存至%s", BitmapUtil.saveAsJpeg(this, ((BitmapDrawable)wechatImageView.getDrawable()).getBitmap())),
                Toast.LENGTH_LONG).show();
    }

    @Override protected void onPermissionGranted(List<String> permissions) {
        saveQrCode();
    }

    @Override protected void onPermissionRefused(List<String> permissions) {
        // Nothing is saved on refusal; the user only sees this alert.
        new AutoDismissDialog(this,R.mipmap.bee_common_dialog_alert_icon,"授权失败,无法保存二维码!").showDelayed(1000);
    }

    public void checkNewVersion(View v) {
        final BeeLatestVersionModel model = UpdateChecker.getInstance()
                .getLatestVersion(org.privilio.beesport.AppConfig.getVersionCode());
        if (!model.isNeedUpdate()) {
            Toast.makeText(this, "已是最新版本", Toast.LENGTH_LONG).show();
        } else {
            BeeApiSystemResultModel apk = UpdateChecker.getInstance().getSystemResult();
            // When no system result is available nothing is shown, even though an update is
            // needed.
            if (apk != null) {
                // If the package for that version is already present, the completed download is
                // shown instead of the dialog, so it is not downloaded again.
                if (BeeUpdateService.isAppExists(apk.getUpdateVersion())) {
                    BeeUpdateService.showDownloadComplete(apk);
                } else {
                    // The dialog gets the memo and download URL from the version model and the
                    // version and force flag from the system result.
                    RichTipDialog dialog = RichTipDialog.createUpdateDialog(this, model.getMemo(),
                            model.getDownLoadUrl(), apk.getUpdateVersion(), apk.isForceUpdate());
                    dialog.show();
                }

            }
        }
    }
}
