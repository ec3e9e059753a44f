/*
 * Click listener that dismisses the snackbar held by a SnackbarHelper, and does nothing once
 * getSnackbar returns null.
 */
package org.privilio.beesport.base.util;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarClickListener implements View.OnClickListener {

    final SnackbarHelper helper;

    SnackbarClickListener(SnackbarHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        Snackbar snackbar = helper.getSnackbar();
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

}
