package org.privilio.beesport.base.manager.http.subscriber;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Redeclares both callbacks as native, so BaseSubscriber's versions are overridden here, not
 * inherited.
 */
public abstract class ApiSubscriber<T> extends BaseSubscriber<T> {

    static {
        // Binds the native methods declared below
        fixHelper.fixfunc(new int[]{1837, 1838});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public ApiSubscriber(String tag) {
        super(tag);
    }

    @Override
    public native void onCompleted();

    @Override
    public native void onError(Throwable throwable);
}
