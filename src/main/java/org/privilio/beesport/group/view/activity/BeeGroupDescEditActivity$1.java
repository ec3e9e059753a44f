package org.privilio.beesport.group.view.activity;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.ali.fixHelper;

import java.util.TimerTask;

class BeeGroupDescEditActivity$1 extends TimerTask {

    static {
        fixHelper.fixfunc(new int[]{1952, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Keeps the enclosing activity so run() can reach it; the final reference is set once, here.
     */
    BeeGroupDescEditActivity$1(BeeGroupDescEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(BeeGroupDescEditActivity.access$2000(activity), 0);
    }

    final BeeGroupDescEditActivity activity;
}
