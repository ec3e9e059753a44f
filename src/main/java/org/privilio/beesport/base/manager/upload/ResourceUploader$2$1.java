package org.privilio.beesport.base.manager.upload;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.api.ApiClient;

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
    native public String signContent(String input);
}
