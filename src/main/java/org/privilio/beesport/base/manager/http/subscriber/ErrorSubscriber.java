package org.privilio.beesport.base.manager.http.subscriber;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Only onError is replaced here. onCompleted still comes from ApiSubscriber.
 */
public abstract class ErrorSubscriber<T> extends ApiSubscriber<T> {

    static {
        // Binds the native method declared below
        fixHelper.fixfunc(new int[]{1869, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ErrorSubscriber(String tag) {
        super(tag);
    }

    @Override
    public native void onError(Throwable throwable);
}
