/*
 * Exposes SwipeWebView to React Native as "BeeWebView". Props set the inner web view's settings
 * and pick what to load, either inline HTML, a GET with headers or a POST with a body. Commands
 * from JavaScript drive navigation, run scripts and call handlers in the page through the
 * WebViewBridge; bridge results go back to the page through SwipeWebView.postMessage.
 * addEventEmitters installs the view's own web and chrome clients, which report title changes and
 * page bridge calls as topChangeTitle and topCallApi events. getWebViewClient returns null until
 * addEventEmitters has run, so setInjectedJavaScript depends on it.
 */
package org.privilio.beesport.rnlib.modules.uimodules;

import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmmstudio.ufwebviewbridge.WebViewBridge;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

/**
 * The module name matches the name getName returns.
 */
@ReactModule(name = "BeeWebView")
public class BeeReactWebViewManager extends SimpleViewManager<SwipeWebView> {

    /**
     * Charset name and MIME type passed together to loadData and loadDataWithBaseURL for inline
     * HTML.
     */
    private static final String HTML_ENCODING = "UTF-8";
    private static final String HTML_MIME_TYPE = "text/html; charset=utf-8";

    /**
     * Loaded when the source prop is null or has neither "html" nor "uri".
     */
    private static final String BLANK_URL = "about:blank";

    private static final String HTTP_METHOD_POST = "POST";


    /**
     * Command ids that getCommandsMap exposes to JavaScript by name; receiveCommand switches on
     * them.
     */
    public static final int COMMAND_GO_BACK = 1;
    public static final int COMMAND_GO_FORWARD = 2;
    public static final int COMMAND_RELOAD = 3;
    public static final int COMMAND_STOP_LOADING = 4;
    public static final int COMMAND_POST_MESSAGE = 5;
    public static final int COMMAND_CALL_JSAPI = 6;
    public static final int COMMAND_EVALUATE_JS = 7;

    @Override
    public String getName() {
        return "BeeWebView";
    }

    @Override
    protected SwipeWebView createViewInstance(ThemedReactContext reactContext) {
        return new SwipeWebView(reactContext);
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, final SwipeWebView swipeWebView) {

        // The client is an inner instance of this same view, so its events carry the right view
        // id; setWebViewClient also stores it for getWebViewClient.
        swipeWebView.setWebViewClient(swipeWebView.new SwipeWebViewClient(swipeWebView.getWebViewBridge()));
        swipeWebView.getWebView().setWebChromeClient(swipeWebView.new SwipeChromeClient());
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put("topChangeTitle", MapBuilder.of("registrationName", "onChangeTitle"))
                .put("topCallApi", MapBuilder.of("registrationName", "onCallApi"))
                .build();
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                "goBack", COMMAND_GO_BACK,
                "goForward", COMMAND_GO_FORWARD,
                "reload", COMMAND_RELOAD,
                "stopLoading", COMMAND_STOP_LOADING,
                "callJSAPI", COMMAND_CALL_JSAPI,
                "evaluateJS", COMMAND_EVALUATE_JS,
                "postMessage", COMMAND_POST_MESSAGE
        );
    }

    @Override
    public void receiveCommand(final SwipeWebView root, int commandId, @Nullable ReadableArray args) {
        switch (commandId)
        {
            case COMMAND_GO_BACK:
                root.getWebView().goBack();
                break;
            case COMMAND_GO_FORWARD:
                root.getWebView().goForward();
                break;
            case COMMAND_RELOAD:
                root.getWebView().reload();
                break;
            case COMMAND_STOP_LOADING:
                root.getWebView().stopLoading();
                break;
            case COMMAND_CALL_JSAPI:
                // Arguments are [handlerName, payload, optional callbackId]; the converted list
                // supplies the payload and id, which may be of any type.
                List<Object> param = ReactBridgeUtil.readableArrayToList(args);
                String postName = args.getString(0);
                Object postArgs = param.get(1);
                Object callbackId = null;
                if (param.size() > 2) {
                    callbackId = param.get(2);
                }

                // A reply is only wired up for a positive numeric id. For example, ["share",
                // {...}, 0] or a call with two arguments is fire-and-forget, while ["share",
                // {...}, 7] sends the result back with id 7.
                if (callbackId == null || !(callbackId instanceof Number) || ((Number)callbackId).longValue() <= 0) {
                    root.getWebViewBridge().callHandler(postName, postArgs, null);
                } else {
                    // Copied into a final local so the anonymous callback can capture it.
                    final Object pendingCallbackId = callbackId;
                    root.getWebViewBridge().callHandler(postName, postArgs, new WebViewBridge.ResultCallback() {
                        @Override
                        public void onResult(JsonElement r) {
                            // Hands the result back to the page together with the callback id
                            root.postMessage(String.valueOf(r), (Number) pendingCallbackId);
                        }
                    });
                }
                break;
            case COMMAND_EVALUATE_JS:
                // The first argument is the script source, which is run through the bridge rather
                // than directly on the web view.
                String script = args.getString(0);
                root.getWebViewBridge().evaluateJavascript(script);
                break;
            case COMMAND_POST_MESSAGE:
                // The first argument names the page handler to call; no numeric data is attached.
                root.postMessage(args.getString(0), null);
                break;

        }
    }

    @ReactProp(name = "userAgent")
    public void setUserAgent(SwipeWebView view, @Nullable String userAgent) {
        // A null prop leaves the current user agent string in place.
        if (userAgent != null) {
            view.getWebView().getSettings().setUserAgentString(userAgent);
        }
    }

    @ReactProp(name = "allowUniversalAccessFromFileURLs")
    public void setAllowUniversalAccessFromFileURLs(
            SwipeWebView view,
            boolean allow) {
        view.getWebView().getSettings().setAllowUniversalAccessFromFileURLs(allow);
    }

    @ReactProp(name = "mediaPlaybackRequiresUserAction")
    public void setMediaPlaybackRequiresUserAction(
            SwipeWebView view,
            boolean requires) {
        view.getWebView().getSettings().setMediaPlaybackRequiresUserGesture(requires);
    }

    @ReactProp(name = "injectedJavaScript")
    public void setInjectedJavaScript(SwipeWebView view, @Nullable String injectedJavaScript) {
        // The string is passed to setPendingUrl, which forwards it to the page's "autocomplete"
        // bridge handler.
        view.getWebViewClient().setPendingUrl(injectedJavaScript);
    }

    @ReactProp(name = "refreshEnable")
    public void setRefreshEnable(SwipeWebView view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @ReactProp(name = "source")
    public void setSource(SwipeWebView view, @Nullable ReadableMap source) {
        if (source != null) {
            // "html" takes precedence, so "uri" is ignored whenever both keys are present.
            if (source.hasKey("html")) {
                String html = source.getString("html");
                // With baseUrl, relative links in the HTML resolve against it; without it the
                // plain loadData path is used.
                if (source.hasKey("baseUrl")) {
                    view.getWebView().loadDataWithBaseURL(
                            source.getString("baseUrl"), html, HTML_MIME_TYPE, HTML_ENCODING, null);
                } else {
                    view.getWebView().loadData(html, HTML_MIME_TYPE, HTML_ENCODING);
                }
                return;
            }
            if (source.hasKey("uri")) {
                String url = source.getString("uri");
                String previousUrl = view.getWebView().getUrl();
                // Re-sending the same uri does not reload the page. This check runs before the
                // method check, so a POST to the URL already shown is skipped too.
                if (previousUrl != null && previousUrl.equals(url)) {
                    return;
                }
                if (source.hasKey("method")) {
                    String method = source.getString("method");
                    // The comparison is case-sensitive, so only "POST" posts; any other method
                    // falls through to a GET with headers.
                    if (method.equals(HTTP_METHOD_POST)) {
                        byte[] postData = null;
                        if (source.hasKey("body")) {
                            String body = source.getString("body");
                            try {
                                // If UTF-8 is rejected, the bytes come from the platform default
                                // charset. The finally block and the check below make sure a
                                // non-null array is always posted, so a POST without a body sends
                                // zero bytes.
                                postData = body.getBytes("UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                postData = body.getBytes();
                            } finally {
                                if (postData == null) {
                                    postData = new byte[0];
                                }
                            }
                        }
                        if (postData == null) {
                            postData = new byte[0];
                        }
                        view.getWebView().postUrl(url, postData);
                        return;
                    }
                }
                HashMap<String, String> headerMap = new HashMap<>();
                if (source.hasKey("headers")) {
                    ReadableMap headers = source.getMap("headers");
                    ReadableMapKeySetIterator iter = headers.keySetIterator();
                    while (iter.hasNextKey()) {
                        String key = iter.nextKey();
                        // A User-Agent header in any letter case is applied to the settings
                        // instead of being sent as a header, so it also affects later loads.
                        if ("user-agent".equals(key.toLowerCase(Locale.ENGLISH))) {
                            if (view.getWebView().getSettings() != null) {
                                view.getWebView().getSettings().setUserAgentString(headers.getString(key));
                            }
                        } else {
                            headerMap.put(key, headers.getString(key));
                        }
                    }
                }
                view.getWebView().loadUrl(url, headerMap);
                return;
            }
        }
        // Reached only when source is null or has neither key.
        view.getWebView().loadUrl(BLANK_URL);
    }

}
