package org.privilio.beesport.group.view.activity;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.group.model.BeeApiGroupIdResultModel;

import rx.Subscriber;

/**
 * Raw Subscriber, so onNext gets an untyped Object; onGroupSaved takes the typed
 * BeeApiGroupIdResultModel result.
 */
class BeeGroupDescEditActivity$3 extends Subscriber {

    static {
        fixHelper.fixfunc(new int[]{2060, 2061, 2062, 2063});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Holds the activity these callbacks act on.
     */
    BeeGroupDescEditActivity$3(BeeGroupDescEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public native void onCompleted();

    @Override
    public native void onError(Throwable e);

    @Override
    public native void onNext(Object o);

    public native void onGroupSaved(BeeApiGroupIdResultModel result);

    final BeeGroupDescEditActivity activity;
}
