package org.privilio.beesport.base.view.fragment;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;

/**
 * RxJava callback bound to one fragment; call receives each emitted item.
 */
class CommonFragment$1 implements Action1 {
    final CommonFragment fragment;

    static {
        fixHelper.fixfunc(new int[]{6670, 6671});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Keeps the fragment the callback acts on.
     */
    CommonFragment$1(CommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        accept((Void) o);
    }

    /**
     * Back on the toolbar: the activity handles it as its own back.
     */
    public void accept(Void aVoid) {
        fragment.getActivity().onBackPressed();
    }
}
