/*
 * An AlertDialog whose constructor passes the activity and message straight to the native
 * a(Activity, String) after super, so any further setup happens in native code; the int overload
 * is native too.
 */
package org.privilio.beesport.base.view.ui.dialog;

import a.does.not.Exists0;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

import com.ali.fixHelper;

public class AlertTipDialog extends AlertDialog {
    private Activity activity;

    static {
        fixHelper.fixfunc(new int[]{2049, 2050});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public AlertTipDialog(Activity activity, String message) {
        super(activity);
        a(activity, message);
    }

    public native void a(int delay);

    public native void a(Activity activity, String message);
}
