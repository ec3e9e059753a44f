package org.privilio.beesport.rnlib;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Rx function from Void to an Observable of Boolean. It carries the subscriber, the rewritten url
 * and the bundle path it was built with.
 */
class CredentialFetchFunc implements Func1 {

    final Subscriber subscriber;
    final String bundlePath;
    final String url;

    // Registers the native implementations of this class's methods.
    static {
        fixHelper.fixfunc(new int[]{7590, 7591});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CredentialFetchFunc(Subscriber subscriber, String url, String bundlePath) {
        this.subscriber = subscriber;
        this.url = url;
        this.bundlePath = bundlePath;
    }

    public native Observable<Boolean> a(Void ignored);

    @Override
    public native Object call(Object value);
}
