/*
 * Chrome-side callbacks for web views: it copies each announced page title into BeeWebView, serves
 * new-window requests through a helper WebView that passes the first address back to the opening
 * view, and sends file-chooser requests to the hosting BaseActivity. Progress reports only reach
 * the default handler.
 */
package org.privilio.beesport.base.view.ui.webview;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.fixHelper;

import org.privilio.beesport.base.view.activity.BaseActivity;

/**
 * The page's title, new windows and file choosers for BeeWebView.
 */
public class BeeChromeClient extends WebChromeClient {
    static {
        fixHelper.fixfunc(new int[]{5557, 5558, 5559, 5560});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // BeeWebView answers getTitle from what the page announced.
        if (view instanceof BeeWebView) {
            ((BeeWebView) view).setTitle(title);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // A new window (window.open, target="_blank") opens its address in this view.
        final WebView parent = view;
        // The helper is not added to any layout here; its only job is to catch the navigation the
        // new window makes.
        WebView window = new WebView(view.getContext());
        window.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView newWindow, String url) {
                parent.loadUrl(url);
                // Returning true keeps the helper from loading the page itself, so the address is
                // loaded only in the parent.
                return true;
            }
        });
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
        resultMsg.sendToTarget();
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The chooser's answer comes back to the hosting screen (request 110), which hands it on.
        if (!(webView.getContext() instanceof BaseActivity)) {
            return false;
        }
        BaseActivity activity = (BaseActivity) webView.getContext();
        activity.setWebViewNewFileChooserCallback(filePathCallback);
        activity.startActivityForResult(fileChooserParams.createIntent(), 110);
        return true;
    }
}
