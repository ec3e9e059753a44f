/*
 * Uploads a byte array to Alibaba Cloud OSS in two steps. First the backend's credential endpoint
 * returns a model with an endpoint, a bucket name and an object key; then an OSSClient puts the
 * bytes under that key. The client signs each request through BackendSigner, which asks the
 * backend's signature endpoint, and UploadCallback turns the client's outcome into Rx events. The
 * returned Observable emits the credential model and completes on success, errors on failure, and
 * completes empty when an input check fails.
 */
package org.privilio.beesport.base.manager.upload;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.privilio.beesport.AppConfig;

import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.req.BeeApiResourceCredentialParamModel;
import org.privilio.beesport.base.model.api.req.BeeApiResourceSignatureParamModel;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceSignatureResultModel;
import org.privilio.beesport.base.util.StringUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 上传，服务器调用和阿里云上传
 */
public class ResourceUploader {

    public static Observable<BeeApiResourceCredentialResultModel> upload(final BeeResourceType resourceType,
                                                                         final FileSuffix fileSuffix,
                                                                         final byte[] data) {
        // Passes null for parentPath, path and filename, so the credential request goes out with
        // no path, dir or name set.
        return uploadNamed(resourceType, null,null, null, fileSuffix, data);
    }

    /**
     * 指定上传到某个路径
     *
     * @param resourceType 类型
     * @param fileSuffix   文件后缀
     * @param data         数据
     */
    public static Observable<BeeApiResourceCredentialResultModel> uploadToPath(final BeeResourceType resourceType,
                                                                               final String path,
                                                                               final String filename,
                                                                               final FileSuffix fileSuffix,
                                                                               final byte[] data) {
        // Here parentPath is null, and path and filename become the request's dir and name.
        return uploadNamed(resourceType,null, path, filename,fileSuffix, data);
    }

    /**
     * 指定文件名上传
     *
     * @param resourceType 类型
     * @param path         指定目录
     * @param filename      文件名
     * @param fileSuffix   文件后缀
     * @param data         数据
     */
    @SuppressWarnings("Duplicates")
    public static Observable<BeeApiResourceCredentialResultModel> uploadNamed(final BeeResourceType resourceType,
                                                                              final String parentPath,
                                                                              final String path,
                                                                              final String filename,
                                                                              final FileSuffix fileSuffix,
                                                                              final byte[] data) {
        // A null type or null data gives an empty Observable that completes with no item and no
        // error; a null fileSuffix is not checked and is sent as is.
        if (resourceType == null || data == null) {
            return Observable.empty();
        }
        Logger.info("upload", "upload start :" + resourceType.name());
        BeeApiResourceCredentialParamModel model = new BeeApiResourceCredentialParamModel();
        model.setBeeResourceType(resourceType);
        model.setSuffix(fileSuffix);
        // The names do not line up with the model: parentPath fills path, while path fills dir.
        model.setPath(parentPath);
        model.setDir(path);
        model.setName(filename);
        // Each credential the request emits becomes one upload; if it fails the checks in
        // uploadToStorage, the chain completes with nothing emitted.
        return ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.resourcesCredentialEndpoint, model)
                .flatMap(new Func1<BeeApiResourceCredentialResultModel, Observable<? extends BeeApiResourceCredentialResultModel>>() {
                    @Override
                    public Observable<? extends BeeApiResourceCredentialResultModel> call(BeeApiResourceCredentialResultModel model) {
                        return uploadToStorage(model, data);
                    }
                });

    }

    @SuppressWarnings("Duplicates")
    public static Observable<BeeApiResourceCredentialResultModel> uploadToStorage(final BeeApiResourceCredentialResultModel model, final byte[] data) {
        // A blank endpoint, bucket or object key is treated like missing input and gives an empty
        // Observable, not an error.
        if (model == null ||
                data == null ||
                StringUtil.isBlank(model.getEndpoint()) ||
                StringUtil.isBlank(model.getBucketName()) ||
                StringUtil.isBlank(model.getObjectKey())) {
            return Observable.empty();
        }
        // Observable.create runs call once per subscription, so nothing uploads before subscribe
        // and each extra subscriber starts another upload.
        return Observable.create(new Observable.OnSubscribe<BeeApiResourceCredentialResultModel>() {
            static {
                fixHelper.fixfunc(new int[]{4857, 4858});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void call(final Subscriber<? super BeeApiResourceCredentialResultModel> subscriber) {
                // The OSS client signs each request through the backend (BackendSigner) and
                // reports to UploadCallback, which hands the credential's model on.
                OSSClient client = new OSSClient(AppConfig.getApplication(), model.getEndpoint(),
                        new BackendSigner(this, ManagerBus.getManager(ApiClient.class)));
                UploadCallback callback = new UploadCallback(this, subscriber);
                // Set before asyncPutObject so the model is in place before any completion
                // callback can fire.
                callback.model = model;
                // asyncPutObject returns at once, and the outcome arrives later through the
                // callback.
                client.asyncPutObject(new PutObjectRequest(model.getBucketName(), model.getObjectKey(), data), callback);
            }
        });
    }


    /**
     * Hands each string the OSS client needs signed to the backend and returns the signature it
     * sends back.
     */
    static class BackendSigner extends com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider {
        final Observable.OnSubscribe onSubscribe;
        final ApiClient apiClient;

        static {
            fixHelper.fixfunc(new int[]{5168, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        BackendSigner(Observable.OnSubscribe onSubscribe, ApiClient apiClient) {
            this.onSubscribe = onSubscribe;
            this.apiClient = apiClient;
        }

        @Override
        public String signContent(String input) {
            // called by the OSS client on its own thread, so the backend is asked synchronously
            BeeApiResourceSignatureParamModel params = new BeeApiResourceSignatureParamModel();
            params.setContentToSign(input);
            Observable<BeeApiResourceSignatureResultModel> request = apiClient.request(ApiEndpoints.resourcesSignatureEndpoint, params);
            // toBlocking().first() waits for the first response: an empty response throws
            // NoSuchElementException, and a request error is rethrown, both inside the OSS
            // client's call.
            return request.toBlocking().first().getSignature();
        }
    }

    /**
     * Upload callback for request type PutObjectRequest that keeps the subscriber; one overload receives the
     * result, the other a client and a service exception.
     */
    static class UploadCallback implements com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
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

        UploadCallback(Observable.OnSubscribe onSubscribe, Subscriber subscriber) {
            this.onSubscribe = onSubscribe;
            this.subscriber = subscriber;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // One item, the credential model, then completion; the PutObjectResult itself is not
            // passed on.
            subscriber.onNext(model);
            subscriber.onCompleted();
        }

        @Override
        public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, com.alibaba.sdk.android.oss.ServiceException serviceException) {
            // clientException takes priority, and serviceException is passed only when
            // clientException is null.
            subscriber.onError(clientException != null ? clientException : serviceException);
        }
    }
}
