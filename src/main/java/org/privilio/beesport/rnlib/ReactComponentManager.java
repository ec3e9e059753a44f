/*
 * Process-wide holder of the React Native runtime. It keeps one ReactNativeHost whose packages are
 * the app's modules plus, when AppConfig.isDebuggable() is true, BeeCodePushPackage. initReact
 * must run before anything that goes through getReactInstanceManager. Once a React context exists,
 * the listener asks JS to set up CodePush and native states, adds mipmap ids to React's drawable
 * lookup, and pushes the current login model. Login, logout and user-info events push the model
 * again through the EventBus registration made in the constructor. The class also builds root
 * views and maps React view tags back to their fragment or activity.
 */
package org.privilio.beesport.rnlib;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.microsoft.codepush.react.ReactInstanceHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.AppConfig;
import org.privilio.beesport.base.constant.AppKeys;
import org.privilio.beesport.base.event.BeeAppEventUserInfoChanged;
import org.privilio.beesport.base.event.BeeAppEventUserLogin;
import org.privilio.beesport.base.event.BeeAppEventUserLogout;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.log.Logger;
import org.privilio.beesport.base.util.AppUtil;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;
import org.privilio.beesport.rnlib.modules.BeeReactFrescoPackage;
import org.privilio.beesport.rnlib.modules.BeeReactPackage;
import org.privilio.beesport.rnlib.modules.nativemodules.ReactJSBridgeService;

public class ReactComponentManager {
    private static String logTag = "ReactComponentManager";

    /**
     * Eager singleton, so the constructor's EventBus registration happens when the class loads.
     */
    private static ReactComponentManager instance = new ReactComponentManager();

    /**
     * Added to the instance manager only once; the null check in initReact keeps it from being
     * added twice.
     */
    private ReactInstanceManager.ReactInstanceEventListener reactInstanceListener;

    /**
     * Created by the first initReact; later calls reuse it, and the application and extraPackages
     * they pass are ignored.
     */
    private ReactNativeHost reactNativeHost;

    /**
     * Set only when React asks for the UI implementation provider; until then getViewByTag returns
     * null through its catch.
     */
    private ReactUIManagerHost viewResolver;

    public static ReactComponentManager getInstance() {
        return instance;
    }

    private ReactComponentManager() {
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    public void initReact(final Application application, final Class[] classes, final List<ReactPackage> extraPackages) {
        if (reactNativeHost == null) {
            prepare();
            reactNativeHost = new ReactNativeHost(application) {

                @Override
                public boolean getUseDeveloperSupport() {
                    return !AppConfig.isDebuggable();
                }

                @Override
                protected String getJSBundleFile() {
                    // When isDebuggable() is false, ReactNativeHost's default bundle source is
                    // used; otherwise the bundle file that CodePush tracks.
                    if (!AppConfig.isDebuggable()) {
                        Logger.error(logTag, "rn use debug server");
                        return super.getJSBundleFile();
                    } else {
                        Logger.error(logTag, "rn use js bundle");
                        return BeeCodePushPackage.getJSBundleFile();
                    }
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    // Registration order is the two base packages, then the app's extras, then
                    // CodePush.
                    List<ReactPackage> removePackages = new ArrayList<>(
                            Arrays.asList(new BeeReactFrescoPackage(),
                                    new BeeReactPackage()));

                    if (removePackages != null) {
                        removePackages.addAll(extraPackages);
                    }

                    // Pins the app version CodePush reports to a fixed value; it is set before the
                    // CodePush package below is built.
                    BeeCodePushPackage.overrideAppVersion("0.3.1");

                    if (AppConfig.isDebuggable()) {
                        // CodePush is added only when isDebuggable() is true. It uses the
                        // deployment key from the codePushKey meta-data, with debug mode off.
                        removePackages.add(new BeeCodePushPackage(AppUtil.getMetaData(AppKeys.codePushKey), application.getApplicationContext(), false));
                    }

                    return removePackages;
                }

                @Override
                protected UIImplementationProvider getUIImplementationProvider() {
                    // Kept so that view tags can be resolved to views later.
                    viewResolver = new ReactUIManagerHost();
                    return viewResolver;
                }
            };
        }

        if (reactInstanceListener == null) {
            reactInstanceListener = new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(final com.facebook.react.bridge.ReactContext reactContext) {
                    Logger.error(logTag, "onReactContextInitialized");

                    // Order of setup for each new context: CodePush setup in JS, native states,
                    // mipmaps, then login state. Each JS call is dropped if the bridge service
                    // module is missing.
                    setupCodePush();

                    callJsModule("SetupModule", "setupNativeStates", null, null);

                    hookMipmaps(classes);

                    syncLoginState();
                }
            };
            // reactNativeHost is always set by this point, so this call can't hit a null host.
            getReactInstanceManager().addReactInstanceEventListener(reactInstanceListener);
        }

        // JS loading is started in the background only once; later initReact calls don't restart
        // it.
        if (!getReactInstanceManager().hasStartedCreatingInitialContext()) {
            getReactInstanceManager().createReactContextInBackground();
        }

        // Replaced on each initReact call, but the holder always resolves through this manager's
        // host.
        BeeCodePushPackage.setReactInstanceHolder(new ReactInstanceHolder() {
            @Override
            public ReactInstanceManager getReactInstanceManager() {
                return ReactComponentManager.this.getReactInstanceManager();
            }
        });
    }

    private void prepare() {
    }

    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * Requires initReact to have run first; before that, reactNativeHost is null and this
     * call throws.
     */
    public ReactInstanceManager getReactInstanceManager() {
        return reactNativeHost.getReactInstanceManager();
    }

    /**
     * Returns null instead of throwing when the class is null or no React context exists yet;
     * getReactInstanceManager still throws if initReact never ran.
     */
    public <T extends JavaScriptModule> T getJsModule(Class<T> moduleClass) {
        if (moduleClass == null || getReactInstanceManager() == null || getReactInstanceManager().getCurrentReactContext() == null)
            return null;
        return getReactInstanceManager().getCurrentReactContext().getJSModule(moduleClass);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleType) {
        if (moduleType == null || getReactInstanceManager() == null || getReactInstanceManager().getCurrentReactContext() == null)
            return null;
        return getReactInstanceManager().getCurrentReactContext().getNativeModule(moduleType);
    }

    /**
     * The call is silently dropped when ReactJSBridgeService isn't available, for example before
     * the React context exists.
     */
    public void callJsModule(String moduleName, String method,
                             WritableArray args,
                             ReactJSBridgeService.JSCallback callback) {
        ReactJSBridgeService jsBridgeService = getNativeModule(ReactJSBridgeService.class);
        if (jsBridgeService != null) {
            jsBridgeService.callJsModule(moduleName, method, args, callback);

        }

    }

    /**
     * Starts the named JS component in a new root view; initialProperties become its props.
     */
    public ReactRootView createRootView(Context context, String packageName, Bundle initialProperties) {
        ReactRootView rootView = new ReactRootView(context);
        rootView.startReactApplication(getReactInstanceManager(), packageName, initialProperties);
        return rootView;
    }

    private void setupCodePush() {
        WritableArray args = new WritableNativeArray();
        args.pushBoolean(false);
        callJsModule("SetupModule", "setupCodePush", args, null);
    }

    /**
     * Any failure, including a null viewResolver before the UI provider was made, yields null.
     */
    public View getViewByTag(final int tag) {
        View view = null;
        try {
            view = viewResolver.findView(tag);
        } catch (Exception ex) {
        }

        return view;
    }

    /**
     * Works only for views that ReactFragment tagged with itself; an unknown tag gives null.
     */
    public ReactFragment getFragment(final int tag) {
        View view = ReactComponentManager.getInstance().getViewByTag(tag);
        return view != null ? ReactFragment.fromView(view) : null;
    }

    public ReactPageActivity getActivity(final int tag) {
        View view = ReactComponentManager.getInstance().getViewByTag(tag);
        // Casts the view's context, so the tag must belong to a view shown in a ReactPageActivity.
        return view != null ? (ReactPageActivity) view.getContext() : null;
    }

    // Adds the ids of the given resource classes to React's private drawable id cache.
    private void hookMipmaps(Class[] classes) {
        // Reads React's private id map by reflection. When two classes share a name, putAll lets
        // the later class win; a reflection failure is logged and no ids are added.
        com.facebook.react.views.imagehelper.ResourceDrawableIdHelper idHelper = com.facebook.react.views.imagehelper.ResourceDrawableIdHelper.getInstance();
        try {
            Field field = com.facebook.react.views.imagehelper.ResourceDrawableIdHelper.class.getDeclaredField("mResourceDrawableIdMap");
            field.setAccessible(true);

            Map<String, Integer> drawableIds = (Map<String, Integer>) field.get(idHelper);
            if (classes != null && classes.length > 0) {
                for (Class clazz : classes) {
                    Map<String, Integer> newIds = AppUtil.buildIdMap(clazz);
                    drawableIds.putAll(newIds);
                }
            }

        } catch (Exception e) {
            Logger.errorWithThrowable(logTag, "hook mipmaps error", e);
        }
    }

    /**
     * Delivered on the main thread by EventBus. Login, profile changes and logout all resend the
     * full login model.
     */
    public void onEventMainThread(BeeAppEventUserLogin event) {
        syncLoginState();
    }

    public void onEventMainThread(BeeAppEventUserInfoChanged event) {
        syncLoginState();
    }

    public void onEventMainThread(BeeAppEventUserLogout event) {
        syncLoginState();
    }

    private void syncLoginState() {
        Logger.debug(logTag, "syncLoginModelToRN: " + BeeUserManager.getCurrentUser().getUserId() + ":" + BeeUserManager.getCurrentUser().isLogined());

        WritableArray bundle = new WritableNativeArray();

        WritableMap model = buildLoginModel();
        // isLogined is added next to the user fields that buildLoginModel supplies.
        model.putBoolean("isLogined", BeeUserManager.getCurrentUser().isLogined());

        // JS receives a single argument: this map.
        bundle.pushMap(model);

        ReactComponentManager.getInstance().callJsModule("LoginStateModule", "updateLoginModel", bundle, null);
    }

    public WritableMap buildLoginModel() {
        BeeUserManager.BeeUserModel model = BeeUserManager.getCurrentUser();
        // The user's toMap fields plus isPushEnable.
        WritableMap nativeMap = ReactBridgeUtil.mapToWritableMap(model.toMap());
        nativeMap.putBoolean("isPushEnable", model.isPushEnable());

        return nativeMap;
    }
}
