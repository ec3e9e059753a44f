/*
 * Offers to throw away a run saved as a local file, named by the "fileName" extra. The toolbar's
 * right action, labelled "丢弃", opens a confirm dialog, and confirming asks RunningActivityUploader
 * to delete that file. The page closes when a successful BeeAppEventUserDeleteTask arrives on the
 * main thread.
 */
package org.privilio.beesport.sport.view.activity;

import a.does.not.Exists0;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import com.ali.fixHelper;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventUserDeleteTask;
import org.privilio.beesport.base.event.BeeEventBase;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.view.activity.BaseToolbarActivity;
import org.privilio.beesport.base.view.ui.dialog.CommonDialog;
import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;
import org.privilio.beesport.sport.manager.RunningActivityUploader;

public class BeeRunningDiscardActivity extends BaseToolbarActivity {

    private String fileName;
    private CommonDialog confirmDialog;

    @Override
    protected int getPageLayoutId() {
        return R.layout.activity_bee_running_upload;
    }

    @Override
    protected void onRightActionClick() {
        showDiscardDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileName = this.getIntent().getStringExtra("fileName");
        // The file name is also copied into this intent's "activityId" extra, so code that reads
        // the intent by that key gets the local file name.
        getIntent().putExtra("activityId", fileName);
        initTitleBar();
    }

    public void initTitleBar() {
        toolbarHelper.setRightText("丢弃");
        // Clears the right button's background so only its text shows.
        toolbarHelper.setRightBackground((Drawable) null);
    }


    /**
     * Only a delete event marked successful closes the page; a null or failed event leaves it
     * open.
     */
    public void onEventMainThread(BeeAppEventUserDeleteTask deleteTaskSuccess) {
        if (deleteTaskSuccess != null && deleteTaskSuccess.isSuccess()) {
            onBack();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        super.onDestroy();
    }

    public void showDiscardDialog() {
        CommonDialog dialog = new CommonDialog(this, "确认永久丢弃本跑步记录?");
        // Only the latest dialog is kept, because each tap of the right action builds a new one.
        confirmDialog = dialog;
        dialog.setConfirm("确定", new DismissClickListener(dialog) {
            // Method body is registered at runtime through fixHelper
            static {
                fixHelper.fixfunc(new int[]{5182, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onConfirm() {
                super.onConfirm();
                // 丢弃本地保存的这次跑步；删除的事件回来时关闭本页
                RunningActivityUploader uploader = ManagerBus.getManager(RunningActivityUploader.class);
                // With no uploader registered, nothing is deleted and no event comes back, so the
                // page stays open.
                if (uploader != null) {
                    uploader.deleteLocalActivity(fileName);
                }
            }
        });
        dialog.show();
    }

    /**
     * Any BeeEventBase delivered on the main thread finishes the page.
     */
    public void onEventMainThread(BeeEventBase eventBase) {
        finish();
    }
}
