package org.privilio.beesport.base.manager.upload;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import org.privilio.beesport.AppConfig;

import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.manager.ManagerBus;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.model.api.req.BeeApiResourceCredentialParamModel;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;
import org.privilio.beesport.base.util.StringUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 上传，服务器调用和阿里云上传
 */
public class ResourceUploader {

    /**
     * Uploads with no parent path, directory or file name; all three are sent as null.
     */
    public static Observable<BeeApiResourceCredentialResultModel> upload(final BeeResourceType resourceType,
                                                                         final FileSuffix fileSuffix,
                                                                         final byte[] data) {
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
        // No parent path is passed here; only the directory and file name are set.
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
        // Null type or data returns an empty Observable that completes without an item or error,
        // and no request is made.
        if (resourceType == null || data == null) {
            return Observable.empty();
        }
        Logger.info("upload", "upload start :" + resourceType.name());
        BeeApiResourceCredentialParamModel model = new BeeApiResourceCredentialParamModel();
        model.setBeeResourceType(resourceType);
        model.setSuffix(fileSuffix);
        // parentPath fills the path field and path fills the dir field.
        model.setPath(parentPath);
        model.setDir(path);
        model.setName(filename);
        // The credential request runs first; the upload starts only after its result arrives, and
        // an error from either step ends the stream.
        return ManagerBus.getManager(ApiClient.class)
                .request(ApiEndpoints.resourcesCredentialEndpoint, model)
                .flatMap(new Func1<BeeApiResourceCredentialResultModel, Observable<? extends BeeApiResourceCredentialResultModel>>() {
                    @Override
                    public Observable<? extends BeeApiResourceCredentialResultModel> call(BeeApiResourceCredentialResultModel model) {
                        return uploadToStorage(model, data);
                    }
                });

    }

    /**
     * Completes empty when data is null or the result lacks an endpoint, bucket name or object
     * key.
     */
    @SuppressWarnings("Duplicates")
    public static Observable<BeeApiResourceCredentialResultModel> uploadToStorage(final BeeApiResourceCredentialResultModel model, final byte[] data) {
        if (model == null ||
                data == null ||
                StringUtil.isBlank(model.getEndpoint()) ||
                StringUtil.isBlank(model.getBucketName()) ||
                StringUtil.isBlank(model.getObjectKey())) {
            return Observable.empty();
        }
        // Observable.create runs call once per subscription, so subscribing twice uploads twice.
        return Observable.create(new Observable.OnSubscribe<BeeApiResourceCredentialResultModel>() {
            static {
                fixHelper.fixfunc(new int[]{4857, 4858});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void call(final Subscriber<? super BeeApiResourceCredentialResultModel> subscriber) {
                // The OSS client signs each request through the backend (ResourceUploader$2$1) and
                // reports to ResourceUploader$2$2, which hands the credential's model on.
                OSSClient client = new OSSClient(AppConfig.getApplication(), model.getEndpoint(),
                        new ResourceUploader$2$1(this, ManagerBus.getManager(ApiClient.class)));
                ResourceUploader$2$2 callback = new ResourceUploader$2$2(this, subscriber);
                callback.model = model;
                client.asyncPutObject(new PutObjectRequest(model.getBucketName(), model.getObjectKey(), data), callback);
            }
        });
    }


}
