/*
 * Handles confirmation of a delete dialog: onConfirm runs the inherited DismissClickListener
 * confirmation first, then casts the dialog's owner activity to BeeMyFeedBackImagePreviewActivity
 * and tells it to delete its current image. The dialog is stored only to reach that owner.
 */
package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.app.Dialog;
import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.ui.dialog.DismissClickListener;

class DeleteConfirmDialogListener extends DismissClickListener {

    static {
        fixHelper.fixfunc(new int[]{7526, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    private final Dialog dialog;

    DeleteConfirmDialogListener(Dialog dialog) {
        super(dialog);
        this.dialog = dialog;
    }

    /** Confirmed: the preview that asked deletes the picture it shows. */
    @Override
    public void onConfirm() {
        super.onConfirm();
        ((BeeMyFeedBackImagePreviewActivity) dialog.getOwnerActivity()).deleteCurrentImage();
    }
}
