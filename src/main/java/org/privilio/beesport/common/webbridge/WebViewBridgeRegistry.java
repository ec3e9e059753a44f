/*
 * Registers named handlers that web pages shown in BeeWebView can call. Each handler reads a JSON
 * request and either answers through the Responder or acts in the app: it opens links, starts a
 * run, closes the activity, starts a payment or shows images. registerHandlers refreshes the user
 * session first and then registers checkInstalled, openUrl, sport, closeWindow, pay and
 * showImages. Each handler reads its fields through stringOf, which accepts either an object field
 * or a bare value. Only checkInstalled and pay answer the page; pay answers later through
 * PayResultCallback, which posts to the main thread.
 */
package org.privilio.beesport.common.webbridge;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import cn.beecloud.entity.BCReqParams;

import com.ali.fixHelper;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.privilio.beesport.base.manager.BeePaymentManager;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.base.view.activity.imagebox.BeePreviewImageActivity;
import org.privilio.beesport.base.view.ui.webview.BeeWebView;

public class WebViewBridgeRegistry {
    /**
     * Each call refreshes the session and registers all six names again with new handler
     * instances.
     */
    public static void registerHandlers() {
        BeeUserManager.refreshSession();

        // 各处理器的方法体由加固运行时在静态块中本地绑定

        //Web页面判断app是否安装
        BeeWebView.registerApiHandler("checkInstalled", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            static {
                fixHelper.fixfunc(new int[]{3348, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            // It receives the calling WebView, the request and the response object.
            @Override
            public void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response) {
                // {"packageName": "com.tencent.mm"} -> {"installed": true}
                boolean installed;
                // Catching Exception rather than only the package-not-found case means any failure
                // of the lookup is reported as installed false.
                try {
                    webView.getContext().getPackageManager().getPackageInfo(stringOf(request, "packageName"), 0);
                    installed = true;
                } catch (Exception e) {
                    installed = false;
                }
                Map<String, Object> result = new HashMap<>();
                result.put("installed", installed);
                response.respond(result);
            }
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
            public void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response) {
                // {"url": "bee://..."}: the app opens it as any link
                String url = stringOf(request, "url");
                // A blank or absent url is ignored, and the page gets no response in either case.
                if (StringUtil.isNotBlank(url)) {
                    UrlDispatcher.open(url);
                }
            }
        });

        BeeWebView.registerApiHandler("sport", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            static {
                fixHelper.fixfunc(new int[]{3449, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response) {
                // {"type": "outdoor_run" | "indoor_run"} starts that run; without a type the run choice opens
                String type = stringOf(request, "type");
                UrlDispatcher.open(StringUtil.isNotBlank(type) ? "bee://sport/running?type=" + type : "bee://common/start");
            }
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
            public void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response) {
                // Only an Activity context can be finished; if the web view sits in another kind
                // of context, nothing happens and the page gets no reply.
                if (webView.getContext() instanceof Activity) {
                    ((Activity) webView.getContext()).finish();
                }
            }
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
            public void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response) {
                // {"orderId": "...", "channel": "wechat" | other (Alipay)}; the result goes back to the page
                String orderId = stringOf(request, "orderId");
                // Any channel other than exactly "wechat", including an absent one, selects
                // ALI_APP. An absent orderId is passed on as null. The callback is given this
                // handler and the page's responder.
                BeePaymentManager.startPayment(orderId, "wechat".equals(stringOf(request, "channel"))
                        ? BCReqParams.BCChannelTypes.WX_APP : BCReqParams.BCChannelTypes.ALI_APP, new PayResultCallback(this, response));
            }
        });

        BeeWebView.registerApiHandler("showImages", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            static {
                fixHelper.fixfunc(new int[]{3171, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void handle(WebView webView, JsonElement request, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder response) {
                // {"images": ["http://..."], "index": 0}: the image viewer over the URLs
                ArrayList<String> images = new ArrayList<>();
                // Without an "images" field the list stays empty and the viewer still starts. A
                // field that is not an array makes getAsJsonArray throw.
                if (request.isJsonObject() && request.getAsJsonObject().has("images")) {
                    for (JsonElement image : request.getAsJsonObject().getAsJsonArray("images")) {
                        images.add(image.getAsString());
                    }
                }
                // The index is read as text, so both 2 and "2" give 2, and a blank or absent value
                // gives 0; text such as "1.5" makes parseInt throw.
                String index = stringOf(request, "index");
                Intent intent = new Intent(webView.getContext(), BeePreviewImageActivity.class);
                intent.putStringArrayListExtra("images", images);
                intent.putExtra("index", StringUtil.isNotBlank(index) ? Integer.parseInt(index) : 0);
                webView.getContext().startActivity(intent);
            }
        });
    }

    /**
     * A field of the page's JSON object as text, or the request itself when the page sent a plain
     * value; null when it is absent.
     */
    private static String stringOf(JsonElement request, String key) {
        // For key "url": {"url": "x"} gives "x", {"url": null} or a missing field gives null, and
        // a nested object or array makes getAsString throw.
        if (request != null && request.isJsonObject()) {
            JsonElement value = request.getAsJsonObject().get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
        // For a bare value the key is ignored, so "x" is returned for every key; a null request or
        // a JSON array gives null.
        return request != null && request.isJsonPrimitive() ? request.getAsString() : null;
    }
}
