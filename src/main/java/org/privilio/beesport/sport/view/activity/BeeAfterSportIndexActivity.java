/*
 * Shows a finished run's path in a RunningPathFragment and offers two actions on the record named
 * by the "fileName" intent extra. Saving opens the write-feed page with that id. Discarding first
 * asks for confirmation, then asks RunningActivityUploader to delete the local record. The delete
 * result comes back as a BeeAppEventUserDeleteTask handled in onEventMainThread, which shows a
 * short success toast and closes the page. A FinishEvent also closes it.
 */
package org.privilio.beesport.sport.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import org.privilio.beesport.base.R;
import org.privilio.beesport.base.event.BeeAppEventUserDeleteTask;
import org.privilio.beesport.base.event.FinishEvent;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.PageRouter;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.ColorUtil;
import org.privilio.beesport.base.view.activity.BaseActivity;
import org.privilio.beesport.base.view.ui.dialog.AlertToast;
import org.privilio.beesport.base.view.ui.dialog.ButtonCallback;
import org.privilio.beesport.base.view.ui.dialog.MessageDialog;
import org.privilio.beesport.sport.manager.RunningActivityUploader;
import org.privilio.beesport.sport.view.path.RunningPathFragment;
import org.privilio.beesport.sport.view.widget.BeeRunningShareView;

public class BeeAfterSportIndexActivity extends BaseActivity {
    private String fileName;
    private BeeRunningShareView sportShareView;
    private AlertToast loadingDialog;

    @Override
    protected int layoutIdForContentView() {
        return R.layout.activity_bee_after_sport_index;
    }

    @Override
    protected void onToolbarLeftClick() {
    }

    @Override
    protected void onToolbarRightClick() {
        showDeleteConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class
        // initialises.
        mainColor = R.color.colorToolbarBackground;
        super.onCreate(savedInstanceState);
        toolbar.setTitleColor(ColorUtil.getColor(R.color.colorCommonWhiteText));
        toolbar.setRightTextColor(ColorUtil.getColor(R.color.colorCommonWhiteText));
        toolbar.setBackgroundColor(ColorUtil.getColor(R.color.colorToolbarBackground));
        toolbar.setBackIcon(R.mipmap.toolbar_icon_back_white);
        fileName = getIntent().getStringExtra("fileName");
        // The same intent goes to RunningPathFragment below, so the fragment sees the file name
        // under "activityId" as well.
        getIntent().putExtra("activityId", fileName);
        setupDiscardToolbar();
        initSportView();
        toolbar.setTitle("跑步记录");
        addFragment(RunningPathFragment.class, getIntent(), R.id.after_sport_fragment, "pace", false, false);
    }

    public void setupDiscardToolbar() {
        toolbar.setRightText("丢弃");
        toolbar.setRightIcon((Drawable) null);
    }

    private void initSportView() {
        sportShareView = new BeeRunningShareView(context);
    }

    public void onSave(View v) {
        // String.format inserts the extra as is, so a missing extra becomes the text "null" in the
        // route.
        UrlDispatcher.open(String.format("%s?activityId=%s", PageRouter.Page.WRITEFEED.getPath(), getIntent().getStringExtra("fileName")));
    }

    public void onEventMainThread(BeeAppEventUserDeleteTask event) {
        if (event != null) {
            // A failed deletion is ignored and the page stays open.
            if (event.isSuccess()) {
                loadingDialog = new AlertToast(this, R.mipmap.bee_common_dialog_success_icon, "删除成功");
                // The toast is shown only while the activity is not finishing, but finishPage runs
                // either way.
                if (!isFinishing())
                    loadingDialog.showAndDismiss(500);
                finishPage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a toast that is still showing, since finishPage can destroy the activity
        // within its 500 ms display.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
    }

    public void showDeleteConfirm() {
        MessageDialog messageDialog = new MessageDialog(this, "确认永久丢弃本跑步记录?");
        messageDialog.setPositiveButton("确定", new ButtonCallback(messageDialog) {
            @Override
            public void onClick() {
                super.onClick();
                RunningActivityUploader sportShareManager = ManagerBus.getManager(RunningActivityUploader.class);
                // If ManagerBus returns no uploader, only a warning is logged and nothing is
                // deleted.
                if (sportShareManager == null) {
                    Logger.warn(getClass().getName(), "upload sportShare photo failed");
                    return;
                }
                // Uses the file name read in onCreate. Completion is reported through the
                // BeeAppEventUserDeleteTask handler above.
                sportShareManager.deleteLocalActivity(BeeAfterSportIndexActivity.this.fileName);
            }
        });

        messageDialog.show();
    }

    /**
     * Any FinishEvent closes this page, whatever its source.
     */
    public void onEventMainThread(FinishEvent event){
        finish();
    }
}
