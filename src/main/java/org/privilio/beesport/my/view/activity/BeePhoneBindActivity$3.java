package org.privilio.beesport.my.view.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeAccountResultBindSubModel;

import rx.Subscriber;

/**
 * Raw Subscriber, so onNext receives Object. A typed overload taking
 * BeeAccountResultBindSubModel is declared beside it.
 */
class BeePhoneBindActivity$3 extends Subscriber {
    final BeePhoneBindActivity activity;

    static {
        fixHelper.fixfunc(new int[]{7516, 7517, 7518, 7519});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    BeePhoneBindActivity$3(final BeePhoneBindActivity activity) {
        // Holds the activity strongly for as long as this subscriber is referenced.
        this.activity = activity;
    }

    @Override
    public native void onCompleted();

    @Override
    public native void onError(final Throwable throwable);

    @Override
    public native void onNext(final Object o);

    public native void a(final BeeAccountResultBindSubModel beeMyAccountResultBindSubModel);
}
