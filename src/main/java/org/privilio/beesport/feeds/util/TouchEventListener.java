package org.privilio.beesport.feeds.util;

import a.does.not.Exists0;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.ali.fixHelper;

/**
 * The return value of onTouch decides whether the touch is consumed.
 */
public class TouchEventListener implements View.OnTouchListener {
    static {
        fixHelper.fixfunc(new int[]{1618, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
