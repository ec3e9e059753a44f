/*
 * Stand-in for ufwebviewbridge's WebViewBridge (org.xmmstudio.ufwebviewbridge), the bridge between
 * a WebView's pages and the app; no registry serves the library. A page calls
 * UFWebViewBridge.callHandler(name, json, callbackId) (a JavaScript interface); the call goes, on
 * the main thread, to the handler registered under that name, else to the default handler, with
 * the data parsed by Gson. A handler answers through its Responder, which calls the page's
 * UFWebViewBridge_onResponse(callbackId, data) when the page gave a callback id. The app calls the
 * page's UFWebViewBridge_handle(name, data) through callHandler. Plugins are names the page can
 * read back through UFWebViewBridge.plugins().
 */
package org.xmmstudio.ufwebviewbridge;

import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewBridge {

    public static final String JS_NAME = "UFWebViewBridge";

    private static final Gson GSON = new Gson();

    private final WebView webView;

    private final Map<String, Handler> handlers = new HashMap<>();

    private final List<String> plugins = new ArrayList<>();

    private DefaultHandler defaultHandler;

    public WebViewBridge(WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(new PageInterface(), JS_NAME);
    }

    public void registerHandler(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public void registerPlugin(String name) {
        if (!plugins.contains(name)) {
            plugins.add(name);
        }
    }

    public List<String> getPlugins() {
        return plugins;
    }

    public void setDefaultHandler(DefaultHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Calls the page's handler with the data as JSON; the page's answer reaches the callback, if
     * one is given.
     */
    public void callHandler(String name, Object data, final ResultCallback callback) {
        String script = "window.UFWebViewBridge_handle && UFWebViewBridge_handle("
                + GSON.toJson(name) + "," + GSON.toJson(data) + ")";
        webView.evaluateJavascript(script, callback == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onResult(parse(value));
            }
        });
    }

    public void evaluateJavascript(String script) {
        webView.evaluateJavascript(script, null);
    }

    /**
     * A call from the page: the handler name, its data as JSON and the page's callback id (0 or
     * less for none). Runs on the main thread.
     */
    public void dispatch(final String name, String json, final long callbackId) {
        final JsonElement data = parse(json);
        Runnable call = new Runnable() {
            @Override
            public void run() {
                Handler handler = handlers.get(name);
                if (handler != null) {
                    handler.handle(webView, data, new Responder(callbackId));
                } else if (defaultHandler != null) {
                    defaultHandler.onCall(webView, name, data, callbackId);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new android.os.Handler(Looper.getMainLooper()).post(call);
        }
    }

    private static JsonElement parse(String json) {
        if (json == null || json.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    /** What the page calls. */
    private class PageInterface {

        @JavascriptInterface
        public void callHandler(String name, String json, long callbackId) {
            dispatch(name, json, callbackId);
        }

        @JavascriptInterface
        public String plugins() {
            return GSON.toJson(plugins);
        }
    }

    /** Answers one page call. */
    public class Responder {

        private final long callbackId;

        Responder(long callbackId) {
            this.callbackId = callbackId;
        }

        public void respond(Object data) {
            if (callbackId > 0) {
                evaluateJavascript("window.UFWebViewBridge_onResponse && UFWebViewBridge_onResponse("
                        + callbackId + "," + GSON.toJson(data) + ")");
            }
        }
    }

    public interface Handler {
        void handle(WebView view, JsonElement data, Responder responder);
    }

    public interface DefaultHandler {
        void onCall(WebView view, String handlerName, JsonElement data, long callbackId);
    }

    public interface ResultCallback {
        void onResult(JsonElement result);
    }

    /** The WebViewClient for pages with a bridge; it keeps the bridge for its subclasses. */
    public static class BridgeWebViewClient extends WebViewClient {

        protected final WebViewBridge bridge;

        public BridgeWebViewClient(WebViewBridge bridge) {
            this.bridge = bridge;
        }
    }
}
