package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import com.ali.fixHelper;

import org.privilio.beesport.base.util.ValidateUtil;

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
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    /** Either field changed: the code button follows the number (unless counting down), the commit button both. */
    @Override
    public void afterTextChanged(final Editable editable) {
        boolean valid = ValidateUtil.isPhoneNumber(BeePhoneBindActivity.access$2000(activity).getText().toString());
        BeePhoneBindActivity.access$2300(activity, valid);
        if (!BeePhoneBindActivity.access$2800(activity)) {
            BeePhoneBindActivity.access$2700(activity, valid);
        }
        BeePhoneBindActivity.access$2600(activity);
    }
}
