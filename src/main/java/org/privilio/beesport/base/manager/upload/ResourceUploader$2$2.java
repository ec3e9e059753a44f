package org.privilio.beesport.base.manager.upload;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;

import rx.Observable;
import rx.Subscriber;

/**
 * Upload callback for request type PutObjectRequest that keeps the subscriber; one overload receives the
 * result, the other a client and a service exception.
 */
class ResourceUploader$2$2 implements com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final Observable.OnSubscribe onSubscribe;
    final Subscriber subscriber;
    /** the credential the object was uploaded with; handed on when the upload succeeds */
    BeeApiResourceCredentialResultModel model;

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
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        subscriber.onNext(model);
        subscriber.onCompleted();
    }

    @Override
    public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, com.alibaba.sdk.android.oss.ServiceException serviceException) {
        subscriber.onError(clientException != null ? clientException : serviceException);
    }
}
