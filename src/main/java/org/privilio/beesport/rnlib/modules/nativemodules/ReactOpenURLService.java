/*
 * Exposes two navigation calls to JavaScript: opening a URL through the app's UrlDispatcher, and
 * closing pages through the application-wide activity stack.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.manager.url.UrlDispatcher;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "OpenURLService")
public class ReactOpenURLService extends BeeBaseReactContextJavaModule {

    private static String TAG = "OpenURL";

    public ReactOpenURLService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * option is turned into a Bundle by ReactBridgeUtil and passed along with the URL, which is
     * logged first at debug level.
     */
    @ReactMethod
    public void openURL(String url, ReadableMap option) {
        Logger.debug(TAG, "openURL: " + url);
        UrlDispatcher.open(url, ReactBridgeUtil.readableMapToBundle(option));
    }

    /**
     * Unlike popViewController in NavBarService, no view tag is checked; level goes straight to
     * popOnceOrMoreActivity.
     */
    @ReactMethod
    public void close(int level) {
        AppConfig.getBase().popOnceOrMoreActivity(level);
    }

}
