package org.privilio.beesport.base.manager.upload;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.constant.ApiEndpoints;
import org.privilio.beesport.base.manager.api.ApiClient;
import org.privilio.beesport.base.model.api.req.BeeApiResourceSignatureParamModel;
import org.privilio.beesport.base.model.api.resp.BeeApiResourceSignatureResultModel;

import rx.Observable;

/**
 * Keeps the enclosing OnSubscribe and ApiClient it was built with; neither field changes after
 * construction.
 */
class ResourceUploader$2$1 extends com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider {
    final Observable.OnSubscribe onSubscribe;
    final ApiClient apiClient;

    static {
        fixHelper.fixfunc(new int[]{5168, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    ResourceUploader$2$1(Observable.OnSubscribe onSubscribe, ApiClient apiClient) {
        this.onSubscribe = onSubscribe;
        this.apiClient = apiClient;
    }

    @Override
    public String signContent(String input) {
        // called by the OSS client on its own thread, so the backend is asked synchronously
        BeeApiResourceSignatureParamModel params = new BeeApiResourceSignatureParamModel();
        params.setContentToSign(input);
        Observable<BeeApiResourceSignatureResultModel> request = apiClient.request(ApiEndpoints.resourcesSignatureEndpoint, params);
        return request.toBlocking().first().getSignature();
    }
}
