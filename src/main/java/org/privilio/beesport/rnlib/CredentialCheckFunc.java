package org.privilio.beesport.rnlib;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

import org.privilio.beesport.base.model.api.resp.BeeApiResourceCredentialResultModel;

import rx.functions.Func1;

/**
 * Rx function that takes a credential result model and yields a Boolean. It keeps the fetch step
 * it was built with in fetchFunc.
 */
class CredentialCheckFunc implements Func1 {

    final CredentialFetchFunc fetchFunc;

    // Registers the native implementations of this class's methods.
    static {
        fixHelper.fixfunc(new int[]{2474, 2475});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    CredentialCheckFunc(CredentialFetchFunc fetchFun) {
        fetchFunc = fetchFun;
    }

    // the stored bundle is served where the module looks for it
    public Boolean apply(BeeApiResourceCredentialResultModel resultModel) {
        return resultModel != null && fetchFunc.url.equals(resultModel.getCdnUrl());
    }

    @Override
    public Object call(Object value) {
        return apply((BeeApiResourceCredentialResultModel) value);
    }
}
