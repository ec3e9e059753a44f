/*
 * Opens the app's share sheet from JavaScript. Each method converts the options map into a model
 * with ReactBridgeUtil.toObject and returns without doing anything when that yields null.
 * Otherwise it builds a BeeShareManager on the last resumed activity inside onCompleted of a
 * subscription to AppUtil.emptyOnMainThread(). showShareView shares one message model, while
 * showClassifyShareView passes classify parameters to shareByClassify.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.Callback;
import com.facebook.react.module.annotations.ReactModule;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.manager.BeeShareManager;
import org.privilio.beesport.base.model.api.req.BeeShareClassifyParamsModel;
import org.privilio.beesport.base.subscriber.BeeEmptySubscriber;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.base.view.activity.share.model.BeeShareMessageModel;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

@ReactModule(name = "ShareService")
public class ReactShareService extends BeeBaseReactContextJavaModule {
    public ReactShareService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Converting the options happens at once in the bridge call; only the share itself is deferred
     * into the subscriber.
     */
    @ReactMethod
    public void showShareView(ReadableMap options, Callback callback) {

        BeeShareMessageModel params =  ReactBridgeUtil.toObject(options, BeeShareMessageModel.class);
        // A null model ends the call with nothing shown.
        if (params == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            // fixHelper binds the native onCompleted body
            static {
                fixHelper.fixfunc(new int[]{2096, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                // the sheet's result reaches JavaScript as BeeEventShareFinish (uuid, code)
                BeeShareManager.create(AppConfig.getBase().getLastResumedActivity()).share(params);
            }
        });
    }

    /**
     * Same flow as showShareView, but with BeeShareClassifyParamsModel.
     */
    @ReactMethod
    public void showClassifyShareView(ReadableMap options, Callback callback) {

        BeeShareClassifyParamsModel params = ReactBridgeUtil.toObject(options, BeeShareClassifyParamsModel.class);
        if (params == null) {
            return;
        }
        AppUtil.emptyOnMainThread().subscribe(new BeeEmptySubscriber<Object>() {
            static {
                fixHelper.fixfunc(new int[]{1949, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists0.class.toString();
                }
            }

            @Override
            public void onCompleted() {
                // The activity is looked up only when onCompleted runs, so it is whichever one was
                // resumed last at that moment.
                BeeShareManager.create(AppConfig.getBase().getLastResumedActivity()).shareByClassify(params);
            }
        });
    }
}
