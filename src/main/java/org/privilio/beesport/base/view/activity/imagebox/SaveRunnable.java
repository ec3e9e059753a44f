/*
 * A Runnable that keeps the SaveClickListener it was built with, fixed at construction, for its
 * native run.
 */
package org.privilio.beesport.base.view.activity.imagebox;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

class SaveRunnable implements Runnable {
    final SaveClickListener clickListener;

    static {
        fixHelper.fixfunc(new int[]{2249, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }
    
    SaveRunnable(SaveClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public native void run();
}
