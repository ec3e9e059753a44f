package org.privilio.beesport.common.webbridge;

import a.does.not.Exists0;

import android.os.Build;

import cn.beecloud.async.BCResult;

import com.ali.fixHelper;

/**
 * Keeps the "pay" handler and its response, both fixed at construction, for the native done(...) that
 * receives the result context.
 */
class PayResultCallback implements cn.beecloud.async.BCCallback {
    final org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response;
    // 发起支付的"pay"处理器
    final org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler handler;

    static {
        fixHelper.fixfunc(new int[]{7131, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    PayResultCallback(org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler handler, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public native void done(BCResult collectionContext);
}
