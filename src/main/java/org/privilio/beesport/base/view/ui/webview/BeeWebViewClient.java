package org.privilio.beesport.base.view.ui.webview;

import a.does.not.Exists0;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.ali.fixHelper;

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

    /**
     * Only this constructor sets processFirstOpen. The one-argument form leaves it false.
     */
    public BeeWebViewClient(org.xmmstudio.ufwebviewbridge.WebViewBridge bridge, boolean processFirstOpen) {
        super(bridge);
        this.processFirstOpen = processFirstOpen;
    }

    @Override
    public native boolean shouldOverrideUrlLoading(WebView view, String url);

    @Override
    public native boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request);

    private native boolean handleUrl(String url);

    /**
     * pageLoadFlag starts true. No Java code in this class reads it or processFirstOpen; only the
     * native methods can.
     */
    private boolean pageLoadFlag = true;
}
