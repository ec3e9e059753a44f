package org.privilio.beesport.base.view.ui.webview;

import a.does.not.Exists0;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ali.fixHelper;

/**
 * All four callbacks are native. WebView calls them at runtime, and an unbound one throws
 * UnsatisfiedLinkError.
 */
public class BeeChromeClient extends WebChromeClient {
    static {
        fixHelper.fixfunc(new int[]{5557, 5558, 5559, 5560});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native void onProgressChanged(WebView view, int newProgress);

    @Override
    public native void onReceivedTitle(WebView view, String title);

    @Override
    public native boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    /**
     * onShowFileChooser exists only from API 21, and lint's API check is suppressed for it.
     */
    @SuppressLint("NewApi")
    @Override
    public native boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
}
