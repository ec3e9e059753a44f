package org.privilio.beesport.base.view.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.model.api.resp.BeeApiPopModel;

/**
 * Shows the popup a push message carries over the screen the user is on.
 */
public class PopupDialogManager {

    /**
     * Push messages arrive off the main thread, so the dialog is built on it. Nothing shows while
     * no screen is resumed or the top one is closing.
     */
    public static void show(final BeeApiPopModel popModel) {
        final Activity activity = AppConfig.getBase().getLastResumedActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(popModel.getTitle())
                        .setMessage(popModel.getContent())
                        .setPositiveButton("知道了", null)
                        .show();
            }
        });
    }
}
