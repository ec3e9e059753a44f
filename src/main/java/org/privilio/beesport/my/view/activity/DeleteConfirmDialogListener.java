package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;

class DeleteConfirmDialogListener extends DismissClickListener {

    // binds the native implementation of onConfirm
    static {
        // Runs once when the class is first loaded, before any instance can call onConfirm.
        fixHelper.fixfunc(new int[]{7526, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    DeleteConfirmDialogListener(Dialog dialog) {
        super(dialog);
    }

    /**
     * Has no Java body, so the dialog's confirm action exists only natively.
     */
    @Override
    public native void onConfirm();
}
