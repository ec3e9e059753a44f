package org.privilio.beesport.base.manager.upload;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.alibaba.a.a.a.d.e_2;
import com.alibaba.a.a.a.d.f_2;

import rx.Observable;
import rx.Subscriber;

/**
 * Upload callback for request type e_2 that keeps the subscriber; one overload receives the
 * result, the other a client and a service exception.
 */
class ResourceUploader$2$2 implements com.alibaba.a.a.a.a.a_2<e_2, f_2> {
    final Observable.OnSubscribe onSubscribe;
    final Subscriber subscriber;

    static {
        fixHelper.fixfunc(new int[]{5226, 5227, 5228, 5229});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ResourceUploader$2$2(Observable.OnSubscribe onSubscribe, Subscriber subscriber) {
        this.onSubscribe = onSubscribe;
        this.subscriber = subscriber;
    }

    @Override
    native public void a(e_2 request, f_2 result);

    @Override
    native public void a(e_2 request, com.alibaba.a.a.a.b_2 clientException, com.alibaba.a.a.a.e_2 serviceException);
}
