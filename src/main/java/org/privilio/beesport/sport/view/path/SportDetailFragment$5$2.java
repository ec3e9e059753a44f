/*
 * Holds the enclosing SportDetailFragment$5 and serves as an RxJava Action1. Both call and the
 * typed a(Long) are declared native, so the Java code gives no body for either.
 */
package org.privilio.beesport.sport.view.path;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;

class SportDetailFragment$5$2 implements Action1 {
    final SportDetailFragment$5 outer;

    static {
        fixHelper.fixfunc(new int[]{1898, 1899});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    SportDetailFragment$5$2(SportDetailFragment$5 _out) {
        this.outer = _out;
    }

    public native void a(Long l);

    @Override
    public native void call(Object obj);
}
