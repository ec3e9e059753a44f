package org.privilio.beesport.common.webbridge;

import a.does.not.Exists0;

import android.os.Build;
import android.webkit.WebView;

import com.ali.fixHelper;
import com.google.gson.JsonElement;

import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.view.ui.webview.BeeWebView;

/**
 * Registers the handlers that web pages reach through BeeWebView. Each handler sits under a string
 * name that pages must use exactly.
 */
public class WebViewBridgeRegistry {
    public static void registerHandlers() {
        // The user session is refreshed before any handler is registered.
        BeeUserManager.refreshSession();

        // 各处理器的方法体由加固运行时在静态块中本地绑定

        //Web页面判断app是否安装
        BeeWebView.registerApiHandler("checkInstalled", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            static {
                // This block runs when the anonymous class is initialised, which happens at the
                // new expression above. It therefore runs inside registerHandlers, before the
                // first a(...) call.
                fixHelper.fixfunc(new int[]{3348, 1});
                // SDK_INT is at least 1 on any Android device, so this branch does not run in
                // practice.
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            // Native, with no Java body. It receives the calling WebView, the request and the
            // response object.
            @Override
            public native void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response);
        });

        //Web页面打开URL
        BeeWebView.registerApiHandler("openUrl", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            static {
                fixHelper.fixfunc(new int[]{3488, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public native void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response);
        });

        BeeWebView.registerApiHandler("sport", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            static {
                fixHelper.fixfunc(new int[]{3449, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public native void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response);
        });

        //关闭Web窗口
        BeeWebView.registerApiHandler("closeWindow", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            static {
                fixHelper.fixfunc(new int[]{3079, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public native void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response);
        });

        //Web页面支付接口调用
        BeeWebView.registerApiHandler("pay", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            static {
                fixHelper.fixfunc(new int[]{3025, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public native void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response);
        });

        BeeWebView.registerApiHandler("showImages", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            static {
                fixHelper.fixfunc(new int[]{3171, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public native void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response);
        });
    }


}
