package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;

/**
 * Click listener for a dialog's confirm action. The dialog is handed to DismissClickListener's
 * constructor.
 */
class BeePhoneBindActivity$4 extends DismissClickListener {
    final BeePhoneBindActivity activity;

    static {
        fixHelper.fixfunc(new int[]{7490, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhoneBindActivity$4(final BeePhoneBindActivity activity, final Dialog dialog) {
        // super must be called first, so the dialog reaches the base class before the activity
        // field is set.
        super(dialog);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.finish();
    }
}
