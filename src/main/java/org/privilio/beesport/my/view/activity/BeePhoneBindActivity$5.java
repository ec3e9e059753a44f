package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.ali.fixHelper;

/**
 * Edit watcher. Android calls beforeTextChanged, onTextChanged and afterTextChanged in that order
 * for each change.
 */
class BeePhoneBindActivity$5 implements TextWatcher {
    final BeePhoneBindActivity activity;

    static {
        // Registers all three callbacks at class initialization, before any text change can reach
        // them.
        fixHelper.fixfunc(new int[]{7440, 7441, 7442});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhoneBindActivity$5(final BeePhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3);

    @Override
    public native void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3);

    @Override
    public native void afterTextChanged(final Editable editable);
}
