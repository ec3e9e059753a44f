package org.privilio.beesport.common.webbridge;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.ali.fixHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the "pay" handler and its response, both fixed at construction, for done(...), which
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
    public void done(BCResult collectionContext) {
        // {"code": 0} when paid; otherwise the payment's error code and its message
        Map<String, Object> result = new HashMap<>();
        Integer errCode = collectionContext instanceof BCPayResult ? ((BCPayResult) collectionContext).getErrCode() : Integer.valueOf(-1);
        result.put("code", errCode == null ? 0 : errCode);
        if (collectionContext instanceof BCPayResult) {
            result.put("message", ((BCPayResult) collectionContext).getDetailInfo());
        }
        // The page is answered on the main thread, where the web view lives.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                response.respond(result);
            }
        });
    }
}
