package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.view.View;

import com.ali.fixHelper;

/**
 * Click listener for the nick screen. It holds a strong reference to the activity for its native
 * onClick.
 */
class NickClickListener implements View.OnClickListener {

    final BeeMyNickEditActivity activity;

    static {
        // registers the native method bodies of this class
        fixHelper.fixfunc(new int[]{6516, 1});
        // never true; only keeps a reference to Exists0
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    NickClickListener(BeeMyNickEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View view);
}
