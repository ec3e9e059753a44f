package org.privilio.beesport.common.webbridge;

import a.does.not.Exists0;

import android.os.Build;

import cn.beecloud.a.c_2;

import com.ali.fixHelper;

/**
 * Keeps the "pay" handler and its response, both fixed at construction, for the native a(...) that
 * receives the result context.
 */
class PayResultCallback implements cn.beecloud.a.a_2 {
    final org.xmmstudio.ufwebviewbridge.a_2.b_2 response;
    // 发起支付的"pay"处理器
    final org.xmmstudio.ufwebviewbridge.a_2.a_3 handler;

    static {
        fixHelper.fixfunc(new int[]{7131, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    PayResultCallback(org.xmmstudio.ufwebviewbridge.a_2.a_3 handler, org.xmmstudio.ufwebviewbridge.a_2.b_2 response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public native void a(c_2 collectionContext);
}
