/*
 * Keeps the nick screen's counter and submit button look in step with the field. After each edit,
 * afterTextChanged passes the whole new text to updateCount, and the other two callbacks do
 * nothing.
 */
package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.ali.fixHelper;

class NickTextWatcher implements TextWatcher {

    final BeeMyNickEditActivity activity;
    final EditText nickInput;
    final Button submitBtn;

    static {
        fixHelper.fixfunc(new int[]{6893, 6894, 6895});
        // never true; only keeps a reference to Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    NickTextWatcher(BeeMyNickEditActivity activity, EditText nickInput, Button submitBtn) {
        this.activity = activity;
        this.nickInput = nickInput;
        this.submitBtn = submitBtn;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s holds the whole field, not just the change. For example, typing a third letter shows
        // "3/16".
        activity.updateCount(s.toString(), submitBtn);
    }
}
