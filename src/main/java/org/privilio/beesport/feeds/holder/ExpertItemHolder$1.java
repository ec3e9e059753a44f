package org.privilio.beesport.feeds.holder;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.functions.Action1;

/**
 * Rx Action1 bound to an ExpertItemHolder. onAction takes Void, so the emitted value carries no
 * data.
 */
class ExpertItemHolder$1 implements Action1 {
    final ExpertItemHolder holder;

    static {
        // hooks up the native method implementations
        fixHelper.fixfunc(new int[]{6648, 6649});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ExpertItemHolder$1(ExpertItemHolder holder) {
        this.holder = holder;
    }

    public native void onAction(Void aVoid);

    @Override
    public native void call(Object o);
}
