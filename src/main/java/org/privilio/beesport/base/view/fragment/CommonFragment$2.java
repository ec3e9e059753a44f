package org.privilio.beesport.base.view.fragment;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;

/**
 * RxJava callback bound to one fragment; call receives each emitted item.
 */
class CommonFragment$2 implements Action1 {
    final CommonFragment fragment;

    static {
        fixHelper.fixfunc(new int[]{6616, 6617});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Keeps the fragment the callback acts on.
     */
    CommonFragment$2(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        accept((Void) o);
    }

    /**
     * The right action of a plain page does nothing; pages with a right button subscribe their own.
     */
    public void accept(Void aVoid) {
    }
}
