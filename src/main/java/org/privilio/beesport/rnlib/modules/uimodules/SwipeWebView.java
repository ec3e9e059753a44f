/*
 * Wraps a BeeWebView in a pull-to-refresh layout and relays what the page does to React Native as
 * events dispatched through UIManagerModule. Page bridge calls named "message" become
 * MessageEvents, and every other unregistered name reaches the default handler and becomes a
 * CallApiEvent. The chrome client reports titles, and the web view client reports page changes
 * once per distinct URL. Pulling down calls the page's "bee-callback" handler. The layout starts
 * disabled and is enabled by the scroll listener. The context must be a ReactContext, because
 * dispatchEvent casts it.
 */
package org.privilio.beesport.rnlib.modules.uimodules;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;

import org.xmmstudio.ufwebviewbridge.WebViewBridge;
import org.privilio.beesport.base.util.CollectionUtil;
import org.privilio.beesport.base.view.ui.refreshlayout.BeeSwipeRefreshLayout;
import org.privilio.beesport.base.view.ui.webview.BeeChromeClient;
import org.privilio.beesport.base.view.ui.webview.BeeWebView;
import org.privilio.beesport.base.view.ui.webview.BeeWebViewClient;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

class SwipeWebView extends BeeSwipeRefreshLayout {

    /**
     * The fallback for bridge names with no registered handler; it turns the call into a
     * CallApiEvent.
     */
    private WebViewBridge.DefaultHandler defaultHandler;
    private BeeWebView webView;
    private SwipeWebViewClient webViewClient;

    public SwipeWebView(ReactContext context) {
        super(context);
        defaultHandler = new WebViewBridge.DefaultHandler() {
            @Override
            public void onCall(WebView view, String handlerName, JsonElement data, long callback) {
                dispatchEvent(SwipeWebView.this, new CallApiEvent(getId(), buildEventData(handlerName, data, callback)));
            }

            private WritableMap buildEventData(String handlerName, JsonElement data, long callback) {
                WritableMap event = Arguments.createMap();
                event.putString("type", handlerName);
                if (data != null) {
                    event.putMap("data", ReactBridgeUtil.mapToWritableMap(CollectionUtil.jsonToMap(data)));
                } else  {
                    event.putNull("data");
                }
                // The id is added only when it is positive. It is put as a double because a long
                // does not fit the map's int type, and JavaScript numbers are doubles anyway.
                if (callback > 0) {
                    event.putDouble("callbackId", callback);
                }
                return event;
            }
        };
        // The web view is created on the React context's current activity.
        this.webView = new BeeWebView(context.getCurrentActivity(), false);
        webView.getWebViewBridge().registerHandler("message", new WebViewBridge.Handler() {
            @Override
            public void handle(WebView view, JsonElement data, WebViewBridge.Responder callback) {
                dispatchEvent(SwipeWebView.this, new MessageEvent(getId(), data));
            }
        });
        webView.getWebViewBridge().setDefaultHandler(defaultHandler);
        webView.setScrollListener(new BeeWebView.ScrollListener() {
            @Override
            public void onScroll(int currentX, int currentY) {
                // Pull-to-refresh only while the page is scrolled to the top
                setEnabled(currentY <= 2);
            }
        });
        // Adding the web view as the child puts it inside the pull-to-refresh gesture.
        addView(webView);

        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.getWebViewBridge().callHandler("bee-callback", null, null);
            }
        });

        // The layout stays disabled until the first scroll callback reports a vertical position of
        // 2 or less.
        setEnabled(false);
    }

    /**
     * Calls the page handler called name, passing the optional number as data; this also carries
     * callJSAPI results back with their callback id.
     */
    public void postMessage(String name, @Nullable Number data) {
        WebViewBridge bridge = webView.getWebViewBridge();
        if (bridge != null) {
            bridge.callHandler(name, data, null);
        }
    }

    public void setWebViewClient(SwipeWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        webView.setWebViewClient(webViewClient);
    }

    /**
     * This helper is static and takes the view explicitly, so the inner clients can pass
     * SwipeWebView.this.
     */
    private static void dispatchEvent(SwipeWebView view, Event event) {
        ((ReactContext) view.getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(event);
    }


    public SwipeWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public BeeWebView getWebView() {
        return webView;
    }

    public WebViewBridge getWebViewBridge() {
        return webView.getWebViewBridge();
    }

    protected class SwipeChromeClient extends BeeChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            dispatchEvent(SwipeWebView.this, new ChangeTitleEvent(getId(), title));
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // After the base prompt, a one-shot listener is registered. On RESULT_OK or
            // RESULT_CANCELED it runs the page's location init script, and it removes itself after
            // any result.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            ((ReactContext) getContext()).addActivityEventListener(new BaseActivityEventListener() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                        webView.evaluateJavascript("window.UFLOC && UFLOC.init", null);
                    }
                    ((ReactContext) getContext()).removeActivityEventListener(this);
                }
            });
        }
    }

    protected class SwipeWebViewClient extends BeeWebViewClient {

        private String currentUrl;
        /**
         * This flag is reset when each page starts and set on an error, so a failed load sends no
         * page-change event.
         */
        private boolean errorHandled = false;

        public SwipeWebViewClient(WebViewBridge bridge) {
            super(bridge);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            errorHandled = false;
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            errorHandled = true;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!errorHandled) {
                notifyPageChanged(SwipeWebView.this, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (!errorHandled) {
                notifyPageChanged(SwipeWebView.this, url);
            }
        }

        private void notifyPageChanged(SwipeWebView webView, String url) {
            // Events are deduplicated by URL. For example, onPageFinished and
            // doUpdateVisitedHistory for the same URL produce a single event.
            if (currentUrl == null || !currentUrl.equals(url)) {
                currentUrl = url;
                dispatchEvent(webView, new PageLoadEvent(webView.getId(), buildPageEvent(webView, url)));
            }
        }

        private WritableMap buildPageEvent(SwipeWebView view, String url) {
            WritableMap event = Arguments.createMap();
            event.putString("url", url);
            event.putString("title", view.getWebView().getTitle());
            // The format yields "data:text/html/". For that URL pos is 0 and canBack is forced
            // true; for any other URL pos is 1.
            event.putInt("pos", String.format("data:%s/", "text/html").equals(url) ? 0 : 1);
            event.putBoolean("canBack", view.getWebView().canGoBack() || String.format("data:%s/", "text/html").equals(url));
            event.putBoolean("canForward", view.getWebView().canGoForward());
            return event;
        }

        /**
         * Sends the string to the page's "autocomplete" handler; a null string or a missing bridge
         * sends nothing.
         */
        public void setPendingUrl(String pendingUrl) {
            WebViewBridge bridge = webView.getWebViewBridge();
            if (bridge != null && pendingUrl != null) {
                bridge.callHandler("autocomplete", pendingUrl, null);
            }
        }
    }
}
