/*
 * A WebView that sets itself up in each constructor, enabling cookies, JavaScript, DOM storage and
 * multiple windows, installing BeeChromeClient, and building a WebViewBridge with a
 * BeeWebViewClient around it. Bridge handlers come from a class-wide map filled through
 * registerApiHandler, plus plugin names read from configuration. Detaching from a window pauses,
 * blanks and destroys the view, after which loadUrl calls are refused. Page-finished and scroll
 * events go to one optional callback and one optional listener.
 */
package org.privilio.beesport.base.view.ui.webview;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.manager.ConfigManager;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.util.DeviceInfoUtil;
import org.privilio.beesport.base.util.StringUtil;

public class BeeWebView extends WebView {
    /**
     * Shared by all instances; createBridge copies the entries when a view is built, so a handler
     * registered after a view exists does not reach that view's bridge.
     */
    private static Map<String, org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler> apiHandlers = new HashMap<>();

    private org.xmmstudio.ufwebviewbridge.WebViewBridge webViewBridge;
    private boolean processFirstOpen = false;
    private ScrollListener scrollListener;
    private boolean isDestroy = false;
    public String title;

    public org.xmmstudio.ufwebviewbridge.WebViewBridge getWebViewBridge() {
        return webViewBridge;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Blank names and null handlers are ignored; registering a name again replaces the earlier
     * handler, since the map keeps one entry per key.
     */
    public static void registerApiHandler(String api, org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler aHandler) {
        if (StringUtil.isNotBlank(api) && aHandler != null) {
            apiHandlers.put(api, aHandler);
        }
    }

    /**
     * Registers the handler for the enablePullRefresh bridge API.
     */
    static {
        registerApiHandler("enablePullRefresh", new org.xmmstudio.ufwebviewbridge.WebViewBridge.Handler() {
            @Override
            public void handle(WebView webView, JsonElement message, org.xmmstudio.ufwebviewbridge.WebViewBridge.Responder responseCallback) {
            }
        });
    }

    public BeeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public BeeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    /**
     * Only this constructor sets processFirstOpen, and it must do so before initSettings, which
     * hands the value to BeeWebViewClient; the XML constructors leave it false.
     */
    public BeeWebView(Context context, boolean processFirstOpen) {
        super(context);
        this.processFirstOpen = processFirstOpen;
        initSettings();
    }

    private LoadCallback loadCallback;

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }


    /**
     * The order matters: the bridge must exist before the page client, which is built from it.
     */
    private void initSettings() {
        initCookies();
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setSavePassword(false);
        // The extra text is appended directly to the stock user agent, with no separator added
        // here.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + DeviceInfoUtil.getUserAgent());
        getSettings().setSupportZoom(false); // 用于设置webview放大
        getSettings().setSupportMultipleWindows(true);

        getSettings().setUseWideViewPort(false);
        getSettings().setLoadWithOverviewMode(true);

        getSettings().setDomStorageEnabled(true);// 开启localStorage

        //target > 4.1开启多媒体自动播放
        //The following method will have no effect on Android 4.1 and older platforms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        getSettings().setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets HTTPS pages load some insecure subresources, such as images,
            // that the strict mode would block.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setWebChromeClient(new BeeChromeClient());

        webViewBridge = createBridge(this);

        /**建立bridge一般使用下面的client**/
        setWebViewClient(new BeeWebViewClient(webViewBridge, processFirstOpen) {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (loadCallback != null) {
                    loadCallback.onPageLoaded(webView, s);
                }
            }
        });
    }

    /**
     * Registers the shared handlers first, then each plugin name stored under WEBVIEW_PLUGINS,
     * read as a List of String through the TypeToken; when CollectionUtil finds the list empty, no
     * plugins are added.
     */
    private static org.xmmstudio.ufwebviewbridge.WebViewBridge createBridge(WebView webView) {
        org.xmmstudio.ufwebviewbridge.WebViewBridge bridge = new org.xmmstudio.ufwebviewbridge.WebViewBridge(webView);
        for (String api : apiHandlers.keySet()) {
            bridge.registerHandler(api, apiHandlers.get(api));
        }
        List<String> plugins = (List<String>) ConfigManager.getInstance().getObjectType(ConfigManager.ConfigKey.WEBVIEW_PLUGINS,
                new com.google.gson.reflect.TypeToken<List<String>>() {
                    {
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists0.class.toString();
                        }
                    }
                }.getType());
        if (CollectionUtil.isNotEmpty(plugins)) {
            for (String plugin : plugins) {
                bridge.registerPlugin(plugin);
            }
        }
        return bridge;
    }

    @Override
    public void loadUrl(String url) {
        // Checked on every call, so once destroyed the view drops the load and only logs an error
        // naming the current thread.
        if (isDestroy) {
            Logger.error(String
                            .format("devlog Thread = %s", Thread.currentThread().getName()),
                    "loadUrl: loadUrl when webview destroy!!!");
            return;
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (isDestroy) {
            Logger.error(String
                            .format("devlog Thread = %s", Thread.currentThread().getName()),
                    "loadUrl: loadUrl when webview destroy!!!");
            return;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t);
        }
    }

    @Override
    public void destroy() {
        isDestroy = true;
        super.destroy();
    }

    public interface ScrollListener {
        void onScroll(int dx, int dy);
    }

    public interface LoadCallback {
        void onPageLoaded(WebView webView, String url);
    }

    private void initCookies() {
        CookieManager.getInstance().setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie acceptance is set per view; any Throwable is caught so
            // construction goes on.
            try {
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            } catch (Throwable e) {
                // who cares?
            }
        }
    }

    @Override
    public boolean pageUp(boolean top) {
        return super.pageUp(top);
    }

    @Override
    public void flingScroll(int vx, int vy) {
        super.flingScroll(vx, vy);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onResume();
    }

    /**
     * Detaching is final: after pausing and stopping, the view loads about:blank while isDestroy
     * is still false, then destroys itself, so later loads are refused.
     */
    @Override
    protected void onDetachedFromWindow() {
        onPause();
        stopLoading();
        super.onDetachedFromWindow();
        loadUrl("about:blank");
        destroy();
    }
}
