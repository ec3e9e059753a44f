/*
 * Click listener that routes onClick to onConfirm, whose default dismisses the dialog given at
 * construction; overrides call super to keep that.
 */
package org.privilio.beesport.base.view.ui.dialog;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    private Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        onConfirm();
    }

    public void onConfirm() {
        dialog.dismiss();
    }
}
