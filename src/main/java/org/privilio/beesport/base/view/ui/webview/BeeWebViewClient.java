/*
 * Page client for the bridge that decides where navigations go: http and https addresses load in
 * the WebView, and every other address is handed to UrlDispatcher and kept out of the view.
 */
package org.privilio.beesport.base.view.ui.webview;

import a.does.not.Exists0;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.ali.fixHelper;

import org.privilio.beesport.base.manager.url.UrlDispatcher;

public class BeeWebViewClient extends org.xmmstudio.ufwebviewbridge.WebViewBridge.BridgeWebViewClient {
    private boolean processFirstOpen = false;

    static {
        fixHelper.fixfunc(new int[]{5522, 5523, 5524});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public BeeWebViewClient(org.xmmstudio.ufwebviewbridge.WebViewBridge bridge) {
        super(bridge);
    }

    public BeeWebViewClient(org.xmmstudio.ufwebviewbridge.WebViewBridge bridge, boolean processFirstOpen) {
        super(bridge);
        this.processFirstOpen = processFirstOpen;
    }

    /**
     * Both overloads, the string form and the request form, funnel into handleUrl so the same rule
     * holds on every API level.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl().toString());
    }

    private boolean handleUrl(String url) {
        // Web pages load in the view; app links (bee://...) and other schemes go to the dispatcher.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        UrlDispatcher.open(url);
        return true;
    }

    /**
     * pageLoadFlag starts true. Nothing in this class reads it or processFirstOpen.
     */
    private boolean pageLoadFlag = true;
}
