/*
 * Caps an EditText at mode characters and shows the current length in a TextView as "length/mode".
 * The constructor only stores the views and the limit and does not attach watcher, so a caller
 * must add watcher to editText for any of this to run. beforeTextChanged saves the text and the
 * edit start before each change, and afterTextChanged uses that saved state to undo any edit that
 * goes past mode.
 */
package org.privilio.beesport.base.view.ui;

import a.does.not.Exists0;
import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ali.fixHelper;

public class EditTextWatcher {
    public int mode;
    public TextView textView;
    public EditText editText;
    public Context context;
    public String text = "";
    public TextWatcher watcher = new TextWatcher() {
        private CharSequence lastText;
        private int lastStart;

        static {
            fixHelper.fixfunc(new int[]{6499, 6500, 6501});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s.toString();
            lastStart = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        /**
         * Keeps the text within mode characters (an edit that goes beyond is taken back) and shows the
         * count, e.g. "12/140".
         */
        public void afterTextChanged(Editable s) {
            if (s.length() > mode) {
                CharSequence restoreText = lastText;
                int restoreStart = lastStart;
                // setText fires this watcher again, and when the restored text fits, that nested
                // pass refreshes the counter, so this pass can return without touching textView.
                editText.setText(restoreText);
                // E.g. mode 5 and text "abc": pasting "xyz" at 3 gives 6 > 5, so "abc" comes back
                // with the cursor at 3, where the paste began.
                editText.setSelection(Math.min(restoreStart, restoreText.length()));
                return;
            }
            textView.setText(s.length() + "/" + mode);
        }
    };

    public EditTextWatcher(EditText editText, TextView textView, Context context, int mode) {
        this.textView = textView;
        this.editText = editText;
        this.context = context;
        text = textView.getText().toString();
        this.mode = mode;
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
