package org.privilio.beesport.base.view.ui.photo.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

public class IoUtils {

    /**
     * Shows a progress dialog with the given title and message, runs the job on a new thread and
     * dismisses the dialog through the handler (on its thread) once the job has returned.
     */
    public static void runWithProgress(Activity activity, String title, String message, final Runnable job, final Handler handler) {
        final ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                } finally {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
